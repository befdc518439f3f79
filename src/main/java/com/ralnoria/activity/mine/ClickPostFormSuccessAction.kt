/*
 * Success step of a medal form post. It ignores the parsed result, stores activity.type as the
 * saved user's medal, calls dismissWaiting, then invokes common.
 */
package com.ralnoria.activity.mine

import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import kotlinx.coroutines.CoroutineScope

class ClickPostFormSuccessAction(private val result: Any?,
                                 private val common: (() -> Unit)?,
                                 private val activity: MedalActivity) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        //更新本地保存的用户勋章
        val user = SpUtil.user
        user?.medal = activity.type
        updateUserDSL(user)
        activity.dismissWaiting()
        common?.invoke()
    }
}
