package com.ralnoria.activity.home.device

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log

import java.util.concurrent.CancellationException

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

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

		// A one-element array lets the tryAwait error block clear the flag; it stays true only
		// when the request finishes without error.
		val success = booleanArrayOf(true)

		log("$url,请求参数:${gson.toJson(params)}")

		val bean = request
			.toParser<Any>()
			.tryAwait {
				success[0] = false
			}

		if (success[0]) {
			ioToMain {
				common?.invoke()
			}
		}
	} catch (e: Exception) {
		// Cancellation is rethrown so the coroutine still stops.
		if (e is CancellationException) throw e
		log(e)
	}
}
