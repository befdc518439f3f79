/*
 * Handles a failed device-history post on the main thread and picks the outcome by error kind. A
 * tagged ParseException fills the report with null, as the branch comment describes. An untagged
 * one may toast, then either forces re-login for codes 401 and 210 or passes code and message to
 * fail before common. Any other throwable is logged, optionally toasted and reported the same way.
 * Exceptions thrown by these callbacks are logged, except cancellation.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequestViewDataPostFailureHandler : suspend CoroutineScope.() -> Unit {
    private val error: Throwable
    private val showToast: Boolean
    private val fail: ((errorCode: Int, errorMsg: String) -> Unit)?
    private val common: (() -> Unit)?
    private val activity: CreateReportActivity

    constructor(
        error: Throwable,
        showToast: Boolean,
        fail: ((errorCode: Int, errorMsg: String) -> Unit)?,
        common: (() -> Unit)?,
        activity: CreateReportActivity
    ) {
        this.error = error
        this.showToast = showToast
        this.fail = fail
        this.common = common
        this.activity = activity
    }

    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        try {
            when (error) {
                is ParseException -> {
                    error.toString().log()
                    // A tagged ParseException shows no toast and skips fail. fillReportBean
                    // is started on IO with a null result, then common runs.
                    if (error.tag) {
                        val msg = error.msg
                        // This is launched on GlobalScope, not the handler's own scope, so it is
                        // not cancelled with this coroutine. It may still be running when common
                        // is called.
                        GlobalScope.launch(Dispatchers.IO) { activity.fillReportBean(null) }
                        common?.invoke()
                    } else {
                        if (showToast) {
                            error.msg.showToastDSL()
                        }
                        when (error.code) {
                            // Codes 401 and 210 end here, and neither fail nor common is called.
                            401, 210 -> ApiUrl.exitAppLogin()
                            else -> {
                                fail?.invoke(error.code,error.msg)
                                common?.invoke()
                            }
                        }
                    }
                }
                else -> {
                    error.log()
                    if (showToast) {
                        error.msg.showToastDSL()
                    }
                    fail?.invoke(error.code,error.msg)
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            // Rethrown so that cancelling this coroutine is not swallowed by the log-and-continue
            // path.
            if (e is CancellationException) {
                throw e
            }
            e.log()
        }
    }
}
