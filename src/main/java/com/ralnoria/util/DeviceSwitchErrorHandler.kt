/*
 * Error callback for a device switch request. It first clears the shared BooleanRef so the caller
 * skips its success path, then handles the error on the main dispatcher. A ParseException with its
 * tag set ends the delay, dismisses the waiting dialog and re-queries non-C02 devices. A
 * ParseException without the tag may show a toast, then either calls fail and common or, for codes
 * 401 and 210, calls ApiUrl.exitAppLogin. Any other throwable is logged, may be shown as a toast,
 * and is then passed to fail and common.
 */
package com.ralnoria.util

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @param showToast 为true表示使用默认处理，显示错误信息
 */
class DeviceSwitchErrorHandler(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val block: (() -> Unit)?,
    private val activity: BaseActivity,
    private val deviceId: String?,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The flag is set synchronously, before the launch, so the caller sees false without
        // waiting for the main-thread coroutine.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (e) {
                    is ParseException -> {
                        log(e.toString())
                        if (e.tag) {
                            block?.invoke()
                            activity.dismissWaiting()
                            //非C02设备重新查询设备状态
                            if (deviceId!!.substring(0, 3) != "C02") {
                                ContentUtil.get4GDeviceState(
                                    activity,
                                    null,
                                    0,
                                    "",
                                    block
                                )
                            }
                            common?.invoke()
                        } else {
                            if (showToast) {
                                e.msg.showToastDSL()
                            }
                            // Codes 401 and 210 skip fail and common and leave through
                            // exitAppLogin instead.
                            if (e.code != 401 && e.code != 210) {
                                fail?.invoke(e.code, e.msg)
                                common?.invoke()
                            } else {
                                ApiUrl.exitAppLogin()
                            }
                        }
                    }
                    else -> {
                        e.log()
                        if (showToast) {
                            e.msg.showToastDSL()
                        }
                        fail?.invoke(e.code, e.msg)
                        common?.invoke()
                    }
                }
            } catch (e:Exception){
                if(e is CancellationException) throw e
                e.log()
            }
        }
    }
}
