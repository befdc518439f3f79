/*
 * Sends params to url as a form POST, parses the response with TimerSwitchResponseParser and
 * reports back through callbacks. Success, or a ParseException with tag set, calls success(true,
 * globalPosition) followed by onComplete. Any other failure can show a toast before fail and
 * onComplete are called. Codes 401 and 210 instead trigger ApiUrl.exitAppLogin without calling
 * fail or onComplete. Failures are handled in a coroutine launched on GlobalScope with
 * Dispatchers.Main, independent of the calling coroutine.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 以表单方式提交定时开关请求，结果通过 success 回调
 */
suspend inline fun timingSwitchPostForm2(
    url: String,
    params: Map<String, Any?>? = null,
    showToast: Boolean = true,
    noinline fail: ((code: Int, msg: String) -> Unit)? = null,
    noinline onComplete: (() -> Unit)? = null,
    noinline success: (shouldCallNext: Boolean, index: Int) -> Unit,
    globalPosition: Int
) {
    // Exceptions from building or awaiting the request are only logged. CancellationException is
    // rethrown so the caller's cancellation is still honoured.
    try {
        // 添加请求参数
        val param = RxHttp.postForm(url)
            .also { http ->
                params?.let { http.addAll(it) }
            }
        // The error lambda sets this flag to false before tryAwait returns null, which keeps the
        // success branch from also running after a failure.
        var shouldCallNext = true

        log("$url,请求参数:${gson.toJson(params)}")

        // 执行请求并等待结果
        val result = param.toParser(TimerSwitchResponseParser())
            .tryAwait {
                // 请求失败，不再执行成功回调
                shouldCallNext = false

                // 在 Main 线程中处理失败结果
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        when (val e = it) {
                            is ParseException -> {
                                log(e.toString())
                                // When tag is true the error is treated as a success:
                                // success(true, globalPosition) and onComplete run, with no toast.
                                if (e.tag) {
                                    success(true, globalPosition)
                                    onComplete?.invoke()
                                } else {
                                    if (showToast) {
                                        showToastDSL(e.msg)
                                    }
                                    // For example, code 210 with showToast false gives only a
                                    // logout, and the caller receives neither fail nor onComplete.
                                    if (e.code == 401 || e.code == 210) {
                                        ApiUrl.exitAppLogin()
                                    } else {
                                        fail?.invoke(e.code, e.msg)
                                        onComplete?.invoke()
                                    }
                                }
                            }

                            else -> {
                                log(e)
                                if (showToast) {
                                    showToastDSL(e.msg)
                                }
                                fail?.invoke(e.code, e.msg)
                                onComplete?.invoke()
                            }
                        }
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }

        // 请求成功时才执行成功回调
        if (shouldCallNext) {
            ioToMain {
                success(true, globalPosition)
                onComplete?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
