/*
 * Sends a JSON POST from the name-change screen and reports the outcome on the main thread. A
 * one-element flag records whether the error handler ran. A ParseException with its tag set still
 * counts as success. Each success path shows a toast, posts a home update event, reloads the space
 * list for the given name and runs the completion callback.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.HomeUpdateBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType

import org.greenrobot.eventbus.EventBus

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 添加空间
 */
suspend fun DeviceChangeNameActivity.postBodyRequest(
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
	name:String //空间名
) {
	try {

		val request = RxHttp.postBody(url)
			.setBody(gson.toJson(params), "application/json; charset=utf-8".toMediaType())

		// This is an array so the error lambda can clear it, and it is read only after tryAwait
		// returns.
		val success = booleanArrayOf(true)

		log("$url,请求参数:${gson.toJson(params)}")

		request.toParser<Any>()
			.tryAwait {
				success[0] = false
				// Errors are handled in a separate coroutine, so this handling may finish after
				// the function has returned.
				GlobalScope.launch(Dispatchers.Main) {
					try {
						if (it is ParseException) {
							log(it.toString())
							//带标记的解析异常按成功处理
							if (it.tag) {
								it.msg
								showToastDSL(R.string.success)
								EventBus.getDefault().post(HomeUpdateBean(""))
								getSpaceListData(name)
								common?.invoke()
							} else {
								if (toast) {
									showToastDSL(it.msg)
								}
								// Codes 401 and 210 skip both callbacks and call
								// ApiUrl.exitAppLogin instead.
								if (it.code != 401 && it.code != 210) {
									fail?.invoke(it.code, it.msg)
									common?.invoke()
								} else {
									ApiUrl.exitAppLogin()
								}
							}
						} else {
							log(it)
							if (toast) {
								showToastDSL(it.msg)
							}
							fail?.invoke(it.code, it.msg)
							common?.invoke()
						}
					} catch (e: Exception) {
						// Cancellation is rethrown so that it still stops the coroutine.
						if (e is CancellationException) throw e
						log(e)
					}
				}
			}

		// This stays true only if tryAwait completed without calling its error handler.
		if (success[0]) {
			ioToMain {
				showToastDSL(R.string.success)
				EventBus.getDefault().post(HomeUpdateBean(""))
				getSpaceListData(name)
				common?.invoke()
			}
		}
	} catch (e: Exception) {
		if (e is CancellationException) throw e
		log(e)
	}
}
