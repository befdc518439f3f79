/*
 * Builds the error callback for a clock-in list request, and it routes failures the same way the
 * sign-in request does. The returned lambda first runs clearTag, then switches to the main thread
 * to sort the failure. Tagged ParseExceptions settle the list as empty. Codes 401 and 210 log the
 * user out. Other errors can show a toast and report through fail and common.
 */
package com.ralnoria.activity.mine

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

fun ClockInActivity.clockInListErrorHandler(
    showToast: Boolean,
    fail: ((code: Int, error: String) -> Unit)?,
    common: (() -> Unit)?,
    refresh: Boolean,
    clearTag:()->Unit
): (Throwable) -> Unit = {
    clearTag()
    GlobalScope.launch(Dispatchers.Main) {
        try {
            when (it) {
                is ParseException -> {
                    log(it.toString())
                    if (it.tag) {
                        // The message is read but not shown for tagged errors
                        it.msg
                        // On refresh the list is cleared, and on a later page an empty list is
                        // appended; either way finishGetData gets a count of 0.
                        if (refresh) {
                            adapter?.setList(null)
                        } else {
                            adapter?.addData(arrayListOf())
                        }
                        finishGetData(refresh, 0)
                        common?.invoke()
                    } else {
                        if (showToast) showToastDSL(it.msg)
                        // For 401 and 210, neither fail nor common is called.
                        when (it.code) {
                            401, 210 -> ApiUrl.exitAppLogin()
                            else -> {
                                fail?.invoke(it.code, it.msg)
                                common?.invoke()
                            }
                        }
                    }
                }
                else -> {
                    log(it)
                    if (showToast) showToastDSL(it.msg)
                    fail?.invoke(it.code, it.msg)
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown; other exceptions thrown while handling are logged and
            // dropped.
            if (e is CancellationException) throw e
            log(e)
        }
    }
}
