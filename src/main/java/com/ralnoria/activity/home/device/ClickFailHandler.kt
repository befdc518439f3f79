/*
 * Handles a request failure for DeviceChangeNameActivity: it clears the shared flag, switches to
 * the main dispatcher and sorts the Throwable. A ParseException with tag set still counts as
 * success and goes to goToNext(null). Other ParseExceptions may show a toast, then either log out
 * on codes 401 or 210 or reach fail. Common runs on every path except logout.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClickFailHandler(
    private val tag: Ref.BooleanRef,
    private val showToast:Boolean,
    private val fail: ((code: Int, msg: String) -> Unit)? = null,
    private val common: (() -> Unit)? = null,
    private val activity:DeviceChangeNameActivity,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Cleared synchronously, before the launch, so a caller checking the flag right after this
        // returns already sees the failure.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (e) {
                    is ParseException -> {
                        log(e.toString())
                        if (e.tag){
                            val msg = e.msg
                            log("设备绑定成功")
                            activity.goToNext(null)
                            common?.invoke()
                        }else{
                            if (showToast) showToastDSL(e.msg)
                            when (e.code) {
                                401,210 -> ApiUrl.exitAppLogin()
                                else -> {
                                    fail?.invoke(e.code, e.msg)
                                    common?.invoke()
                                }
                            }
                        }

                    }
                    else -> {
                        log(e)
                        if (showToast) showToastDSL(e.msg)
                        fail?.invoke(e.code, e.msg)
                        common?.invoke()
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still cancels; any other error thrown
                // by the callbacks is only logged.
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }
}
