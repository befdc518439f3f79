/*
 * Serves as the error callback given to tryAwait. It marks the shared flag as failed and launches
 * ClickPostFormErrorCoroutine on the main dispatcher.
 */
package com.ralnoria.activity.mine

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClickPostFormErrorHandler(private val tag: Ref.BooleanRef,
                                private val showToast: Boolean,
                                private val fail: ((Int, String?) -> Unit)?,
                                private val common: (() -> Unit)?,
                                private val activity: MedalActivity
) : (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        //标记失败,防止继续走成功回调
        tag.element = false
        //异常回调
        GlobalScope.launch(Dispatchers.Main) {
            ClickPostFormErrorCoroutine(
                throwable,
                showToast,
                fail,
                common,
                activity
            ).run()
        }
    }
}
