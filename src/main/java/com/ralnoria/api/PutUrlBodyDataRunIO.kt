/*
 * Sends params as a JSON PUT body on a background coroutine, parses the response as T, and reports
 * the outcome through callbacks on the main thread. Failures go to the tryAwait handler, which
 * clears tag so the success branch after it is skipped. The common callback runs after success or
 * fail, but not when codes 401 or 210 route to exitAppLogin.
 */
package com.ralnoria.api

import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runIO
import com.ralnoria.ext.runMain
import com.ralnoria.ext.showToastDSL
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toResponse
import rxhttp.tryAwait

inline fun <reified T> ApiUrl.Companion.putUrlBodyData(
    url: String,
    params: Map<*, *>,
    showToast: Boolean,             //是否显示提示消息
    noinline success: (T?, String?) -> Unit,    //成功响应
    noinline fail: ((code: Int, msg: String?) -> Unit)? = null,   //请求失败了返回信息
    noinline common: (() -> Unit)? = null,
) {
    runIO {
        val request = RxHttp.putBody(url)
            .setBody(getGson().toJson(params), "application/json; charset=utf-8".toMediaType())
        // Cleared when the request fails, so the success callback is skipped
        var tag = true
        log("$url,请求参数:${getGson().toJson(params)}")
        // result is null on failure, and the lambda receives the thrown exception.
        val result = request.toResponse<T>()
            .tryAwait { e ->
                tag = false
                runMain {
                    //返回有问题
                    if (e is ParseException) {
                        log(e.toString())
                        // A ParseException with tag set counts as success with no data: success
                        // gets null plus the exception's message instead of a fail call.
                        if (e.tag) {
                            success(null, e.getMsg())
                            common?.invoke()
                        } else {
                            if (showToast) {
                                showToastDSL(e.getMsg())
                            }
                            // Codes 401 and 210 call exitAppLogin, so neither fail nor common runs
                            // for them.
                            if (e.getCode() != 401 && e.getCode() != 210) {
                                fail?.invoke(e.getCode(), e.getMsg())
                                common?.invoke()
                            } else {
                                exitAppLogin()
                            }
                        }
                    } else {
                        log(e)
                        if (showToast) showToastDSL(e.getMsg())
                        fail?.invoke(e.getCode(), e.getMsg())
                        common?.invoke()
                    }
                }
            }
        // tag is still true only when the failure handler never ran.
        if (tag) {
            //成功响应
            ioToMain {
                success(result, null)
                common?.invoke()
            }
        }
    }
}
