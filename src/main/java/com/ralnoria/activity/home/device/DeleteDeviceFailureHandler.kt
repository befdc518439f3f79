/*
 * Handles a failed request for the device manager screen and sorts the error into one of several
 * outcomes. It clears the shared flag at once, then does the rest in a main-thread coroutine. A
 * ParseException with its tag set counts as a deletion: it either confirms and closes the screen,
 * or shows the deletion-failed toast. Codes 401 and 210 force a login exit. Every other error goes
 * to the optional fail and common callbacks.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.bean.eventbus.DeviceUpdateEventBean
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DeleteDeviceFailureHandler(
    tag: BooleanRef,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?,
    private val activity: DeviceManagerActivity,
) : (Throwable) -> Unit {

    /**
     * Flag shared with whoever built this handler; every invoke sets it to false.
     */
    private val tag: BooleanRef
    private val showToast: Boolean
    private val fail: ((Int, String) -> Unit)?
    private val common: (() -> Unit)?

    init {
        this.tag = tag
        this.showToast = showToast
        this.fail = fail
        this.common = common
    }

    override fun invoke(e: Throwable): Unit = e.run {
        // Cleared before the coroutine is launched, so holders of the same reference see false
        // without waiting for the main-thread work.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (this@run) {
                    is ParseException -> {
                        log(this@run.toString())
                        // With the exception's tag set, a known device id means success and a null
                        // id means a failed deletion; fail is never called on this branch.
                        if (this@run.tag) {
                            getMsg().let {
                                if (activity.deviceId != null) {
                                    activity.showToastDSL(R.string.successfully)
                                    // Waits 300 ms on the IO dispatcher, then posts a
                                    // DeviceUpdateEventBean for this id and finishes the activity.
                                    GlobalScope.launch(Dispatchers.IO) {
                                        try {
                                            delay(300)
                                            ioToMain {
                                                EventBus.getDefault().post(
                                                    DeviceUpdateEventBean(
                                                        activity.deviceId!!
                                                    )
                                                )
                                                activity.finish()
                                            }

                                        } catch (ex: Exception) {
                                            // Cancellation is rethrown so the coroutine ends
                                            // normally; any other exception is only logged.
                                            if (ex is CancellationException) throw ex
                                            log(ex)
                                        }
                                    }
                                } else {
                                    activity.showToastDSL(R.string.deletion_fails)

                                }
                            }

                            // Runs whether or not a device id was present.
                            common?.invoke()
                        } else {
                            if (showToast) showToastDSL(getMsg())
                            // Either of these codes triggers the login exit and skips both fail
                            // and common.
                            if (getCode() == 401 || getCode() == 210) {
                                ApiUrl.exitAppLogin()
                            } else {
                                fail?.invoke(getCode(), getMsg())
                                common?.invoke()

                            }
                        }
                    }

                    else -> {
                        // Any other throwable is logged, its message is shown if showToast is set,
                        // and then fail gets its code and message before common runs.
                        log(this@run)
                        if (showToast) showToastDSL(getMsg())
                        fail?.invoke(getCode(), getMsg())
                        common?.invoke()

                    }
                }
            } catch (ex: Exception) {
                if (ex is CancellationException) throw ex
                log(ex)
            }
        }
    }

}
