package com.ralnoria.activity.home.device

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

private suspend fun CreateReportActivity.postFormRequest(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: () -> Unit
) {
    try {
        val requestBuilder = RxHttp.postForm(url).apply {
            // Null params send a form with no fields.
            if (params != null) {
                addAll(params)
            }
        }
        // Cleared by the failure handler when the request fails
        val isSuccess = Ref.BooleanRef()
        isSuccess.element = true

        log("$url,请求参数:${gson.toJson(params)}")
        val result = requestBuilder
            .toParser(reportParser())
            .tryAwait(handleFailure(isSuccess, showToast, fail, common))
        // The report callback runs only when the failure handler left the flag set.
        if (isSuccess.element) {
            ioToMain(reportCallback(result, common))
        }
    } catch (e: Exception) {
        // Rethrow cancellation so the coroutine actually stops; only other exceptions are logged
        // and swallowed.
        if (e is CancellationException)
            throw e
        log(e)
    }
}
