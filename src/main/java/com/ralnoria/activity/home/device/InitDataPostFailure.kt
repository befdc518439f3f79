/*
 * Handles a failed request by clearing a shared flag and then, on the main dispatcher, branching
 * on the kind of error. A ParseException whose tag is set takes the same steps as
 * InitDataPostResult: it shows the modify toast, posts a DeviceUpdateNameBean built from the
 * activity's device id, trimmed displayed name and room, and runs common. Any other ParseException
 * toasts its msg when showToast is set and sends codes 401 and 210 to ApiUrl.exitAppLogin. All
 * remaining codes go to fail and then common. Non-parse errors skip that code check and always
 * reach fail and common.
 */
package com.ralnoria.activity.home.device

import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class InitDataPostFailure(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val activity: DeviceManagerActivity
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Reset on the calling thread, before any main-thread work is queued, so the flag is
        // already false when invoke returns.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                it.run {
                    when (this) {
                        is ParseException -> {
                            log(this.toString())
                            if (this.tag) {
                                // the message is read but not shown
                                msg
                                showToastDSL(activity, R.string.modify)
                                EventBus.getDefault().post(
                                    DeviceUpdateNameBean(
                                        activity.deviceId!!, activity.findViewById<TextView>(R.id.deviceName)
                                        .text.toString().trim(), activity.roomName?:"", activity.roomId?:""
                                    )
                                )
                                common?.invoke()
                            } else {
                                if (showToast) {
                                    showToastDSL(msg)
                                }
                                when (code) {
                                    // These two codes run neither fail nor common.
                                    401, 210 -> ApiUrl.exitAppLogin()
                                    else -> {
                                        fail?.invoke(code, msg)
                                        common?.invoke()
                                    }
                                }
                            }
                        }
                        else -> {
                            log(this)
                            if (showToast) {
                                showToastDSL(msg)
                            }
                            fail?.invoke(code, msg)
                            common?.invoke()
                        }
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends as cancelled, while any other
                // exception raised by the handlers above is only logged.
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
    }
}
