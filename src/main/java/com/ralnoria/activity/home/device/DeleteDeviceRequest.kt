/*
 * Posts a form request that deletes a device, logs the URL with its parameters as JSON, and awaits
 * the response through DeleteDeviceParser. DeleteDeviceFailureHandler shares a BooleanRef that
 * starts true. DeleteDeviceResultAction runs through ioToMain only while that flag stays true.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.gson
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

internal suspend fun postDeleteDevice(
    url: String,
    params: Map<String, Any?>?,
    showFailureToast: Boolean,
    failureAction: ((Int, String?) -> Unit)?,
    finallyAction: (() -> Unit)?,
    activity: DeviceManagerActivity
) {
    try {
        val request = RxHttp.postForm(url)
        params?.let { request.addAll(it) }
        // Cleared by the failure callback when the request fails
        val isSuccessful = Ref.BooleanRef()
        isSuccessful.element = true
        "$url,请求参数:${gson.toJson(params)}".log()

        val result = request.toParser(parser = DeleteDeviceParser()).tryAwait(
            DeleteDeviceFailureHandler(
                isSuccessful,
                showFailureToast,
                failureAction,
                finallyAction,
                activity
            )
        )
        if (isSuccessful.element) {
            ioToMain(DeleteDeviceResultAction(result, finallyAction, activity))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the calling coroutine still stops. Any other exception is
        // only logged.
        if (e is CancellationException) throw e
        e.log()
    }
}
