/*
 * Sends form-encoded POST requests for two activities and routes the outcome to callbacks. Each
 * variant adds the optional params, logs the URL with the params as gson JSON, and awaits the
 * parsed response with tryAwait. The tryAwait failure handler clears a success flag that is
 * checked afterwards, so the success step runs only when no failure was reported.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ApiUrl
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

internal suspend fun CreateReportActivity.postFormRequest(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: () -> Unit
) {
    try {
        val requestBuilder = RxHttp.postForm(url).apply {
            // A null params map sends the form with no fields.
            if (params != null) {
                addAll(params)
            }
        }
        // Cleared by the failure handler when the request fails
        val isSuccess = Ref.BooleanRef()
        isSuccess.element = true

        log("$url,请求参数:${gson.toJson(params)}")
        val result = requestBuilder
            .toParser(RequestViewDataParser())
            .tryAwait(RequestViewDataFailure(isSuccess, showToast, fail, common, this))
        if (isSuccess.element) {
            ioToMain(RequestViewDataSuccess(result, common, this))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the calling coroutine stops normally; any other exception is
        // only logged.
        if (e is CancellationException)
            throw e
        log(e)
    }
}

/**
 * 表单提交请求
 */
suspend fun DeviceChangeNameActivity.postFormRequest(
	//地址
	url: String,
	//参数
	params: Map<String, Any?>?,
	//错误时是否需要toast
	toast: Boolean = true,
	//错误回调
	fail: ((code: Int, msg: String) -> Unit)?,
	//完成时回调
	common: (() -> Unit)?,
) {
	try {
		val request = RxHttp.postForm(url)
			.apply {
				if (params != null) {
					addAll(params)
				}
			}

		// A one-element array gives the failure lambda a mutable flag it can clear.
		val success = booleanArrayOf(true)

		log("$url,请求参数:${gson.toJson(params)}")

		val bean = request
			.toParser<Any>()
			.tryAwait {
				success[0] = false
				// The shared error routing; its tagged success leads to common, as the success path does.
				GlobalScope.launch(Dispatchers.Main) { ApiUrl.doException<Any?>(it, toast, {}, fail, common) }
			}

		if (success[0]) {
			// The success path passes only the completion callback to ioToMain.
			ioToMain {
				common?.invoke()
			}
		}
	} catch (e: Exception) {
		if (e is CancellationException) throw e
		log(e)
	}
}
