/*
 * Success callback that ignores the CoroutineScope it is given: it logs, hands result to
 * activity.goToNext, then runs common if one was supplied.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.ext.log
import kotlinx.coroutines.CoroutineScope

class ClickSuccessHandler(
    private val result: Any?,
    private val common: (() -> Unit)? = null,
    private val activity:DeviceChangeNameActivity,
): (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        log("设备绑定成功")
        activity.goToNext(result)
        common?.invoke()
    }
}
