/*
 * Handles a failed report-view request on the main thread and picks the outcome by error kind. A
 * tagged ParseException resets the activity's chart to empty data. An untagged one may show a
 * toast, then either forces re-login for codes 401 and 210 or passes code and message to fail. Any
 * other throwable is logged, optionally toasted and reported to fail. common runs afterwards in
 * every branch except the re-login one.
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

class RequestViewDataFailureHandler : suspend CoroutineScope.() -> Unit {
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
                    if (error.tag) {
                        val msg = error.msg
                        // Clearing dataBean before initChart makes the chart rebuild with no data,
                        // the same way RequestViewDataSuccess rebuilds it with a real bean.
                        activity.dataBean = null
                        activity.initChart()
                        common?.invoke()
                    } else {
                        if (showToast) {
                            error.msg.showToastDSL()
                        }
                        when (error.code) {
                            // These two codes skip both fail and common. For example, code 401
                            // goes straight to exitAppLogin.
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
            // Cancellation is rethrown so the coroutine still cancels. Any other exception thrown
            // by the callbacks is only logged.
            if (e is CancellationException) {
                throw e
            }
            e.log()
        }
    }
}
