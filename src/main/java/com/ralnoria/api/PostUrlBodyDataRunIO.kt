/*
 * Posts params as a JSON body to url, parses the reply with ApiUrlParser and routes the outcome to
 * success, fail and common. A shared BooleanRef starts true, and ErrorHandler clears it on any
 * error, so data reaches DeliverResult only when no error occurred.
 */
package com.ralnoria.api

import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * @describe 请求数据线程
 */
suspend fun CoroutineScope.postUrlBodyDataRunIO(
	url: String,
	params: Map<String, Any?>,
	showToast: Boolean,
	success: ((Any?, String?) -> Unit),
	fail: ((code: Int, error: String) -> Unit)? = null,
	common: (() -> Unit)? = null,
) {
	try {
		val param = RxHttp.postBody(url)
			.setBody(
				getGson().toJson(params),
				"application/json; charset=utf-8".toMediaType()
			)
		//请求是否成功
		val tag = Ref.BooleanRef().apply {
			this.element = true
		}
		log("$url,请求参数:" + getGson().toJson(params))
		val data = param.toParser<Any?>(ApiUrlParser())
			.tryAwait(
				ErrorHandler(
					tag,
					showToast,
					success,
					fail,
					common
				)
			)
		//请求正确的结果
		if (tag.element) {
			ioToMain(DeliverResult(success, data, common))
		}
	} catch (e: Exception) {
		// This is rethrown so the caller's cancellation propagates, and other exceptions are only
		// logged.
		if (e is CancellationException) throw e
		log(e)
	}
}
