/*
 * Handles a failed device on/off request. It clears the shared success flag at once, then picks
 * callbacks on the main dispatcher. A ParseException whose own tag is set only dismisses waiting
 * and runs common. Other ParseExceptions may toast, then either call ApiUrl.exitAppLogin for two
 * codes or run fail and then common. Any other throwable is logged, optionally toasted, and
 * reported through fail and common.
 */
package com.ralnoria.util

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class DeviceOnOffErrorCallback(
    private val result: Ref.BooleanRef,
    private val tag: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val answer: String?,
    private val showWait: Boolean,
    private val activity: BaseActivity,
    private val deviceId: String?,
    private val nowStatus: String?,
    private val block: (() -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The flag is cleared synchronously, before the coroutine below starts, so any reader of
        // the shared flag sees false as soon as this callback returns.
        result.element = false
        // Launching on Dispatchers.Main keeps the dialog dismissal, the toasts and the callbacks
        // on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                if (it is ParseException) {
                    log(it.toString())
                    // The exception's own tag, not the constructor's tag, chooses the quiet path:
                    // no toast and no fail callback.
                    if (it.tag) {
                        it.getMsg()
                        if (answer.isNullOrEmpty()) {
                            if (showWait) activity.dismissWaiting()
                        } else {
                            if (showWait) activity.dismissWaiting()
                        }
                        common?.apply {
                            this.invoke()
                        }
                    } else {
                        // The constructor's tag only decides whether a toast is shown.
                        if(tag) showToastDSL(it.getMsg())
                        // For these two codes neither fail nor common is called here.
                        if (it.getCode() == 401 || it.getCode() == 210) {
                            ApiUrl.exitAppLogin()
                        } else {
                            fail?.apply {
                                this.invoke(it.getCode(), it.getMsg())
                            }
                            common?.apply {
                                this.invoke()
                            }
                        }
                    }
                } else {
                    log(it)
                    // getCode and getMsg are applied to any Throwable, so non-parse errors reach
                    // fail in the same shape as parse errors.
                    if (tag) showToastDSL(it.getMsg())
                    fail?.apply {
                        this.invoke(it.getCode(), it.getMsg())
                    }
                    common?.apply {
                        this.invoke()
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }
}
