/*
 * Posts a clock-in task submission as a form request, parses the body with
 * ClockInTaskResponseParser, and sends the result to handlers bound to the given ClockInActivity
 * and type. A shared success flag starts true and is handed to the error handler; the success
 * handler is dispatched through ioToMain only if the flag is still true after the await. Coroutine
 * cancellation is rethrown; any other exception is only logged.
 */
package com.ralnoria.activity.mine

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun postClockInSubmitTask(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((code: Int, msg: String) -> Unit)?,
    common: (() -> Unit)?,
    clockInActivity: ClockInActivity,
    type: Int
) {
    try {
        var param = RxHttp.postForm(url);
        if (params != null) {
            param.addAll(params)
        }
        // Shared with the failure callback, which can clear it
        val isRequestSuccess = Ref.BooleanRef()
        // Starts true, so a call that reports no error is treated as a success.
        isRequestSuccess.element = true
        log("$url,请求参数:${gson.toJson(params)}")
        param.toParser<Any>(ClockInTaskResponseParser()).tryAwait(
            SubmitTaskErrorHandler(
            clockInActivity,
            type,
            isRequestSuccess,
            showToast,
            fail,
            common
            )
        ).let { response ->
            if (isRequestSuccess.element) {//请求成功
                ioToMain(SubmitTaskSuccessHandler(clockInActivity, type, response, common))
            }
        }
    }catch (e: Exception) {
        // Rethrown so the calling coroutine can still be cancelled instead of the cancellation
        // being swallowed here.
        if (e is CancellationException) throw e
        log(e)
    }
}
