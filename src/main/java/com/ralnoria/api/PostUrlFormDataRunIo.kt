/*
 * Sends a form-encoded POST and delivers the parsed result or the error to callbacks on the main
 * thread. The parameters are logged as JSON, and the response is parsed with ApiUrlParser. Errors
 * go to the tryAwait handler, and success runs only if that handler never ran. common follows
 * either success or fail, except on codes 401 and 210, which trigger logout instead. Exceptions
 * other than cancellation are logged, not thrown.
 */
package com.ralnoria.api

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun CoroutineScope.postUrlFormDataRunIo(
    url: String,
    params: Map<String, Any>?,
    showToast: Boolean,
    success: (t: Any?, msg: String?) -> Unit,
    fail: ((code: Int, msg: String) -> Unit)?,
    common: (() -> Unit)?
) {
    //标识如果执行失败就不执行成功回调
    var isFail = true
    try {
        //构建请求
        val param = RxHttp.postForm(url)
        if (params != null) param.addAll(params)//添加请求参数
        log("${url},请求参数:${gson.toJson(params)}")
        val response = param
            .toParser(ApiUrlParser<Any>())//通过自定义解析器获取返回结果
            .tryAwait {
                // Clearing the flag is the only failure signal, and the check after tryAwait runs
                // success only while it stays true.
                isFail = false
                //失败回调
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (it is ParseException) {
                            log(it.toString())
                            // A tagged ParseException counts as success with no data, so success
                            // receives null and the exception's message.
                            if (it.tag) {
                                success(null, it.msg)
                                common?.invoke()
                            } else {
                                it.run {
                                    //显示失败提示，401/210 时退出登录，否则执行失败回调
                                    if (showToast) showToastDSL(msg)
                                    // For 401 or 210 the app logs out, and neither fail nor common
                                    // is called.
                                    if (code == 401 || code == 210) {
                                        ApiUrl.exitAppLogin()
                                    } else {
                                        fail?.invoke(code, msg)
                                        common?.invoke()
                                    }
                                }
                            }
                        } else {
                            log(it)
                            // Other errors always call fail and common, with no logout check.
                            it.run {
                                //显示失败提示并且执行失败回调
                                if (showToast) showToastDSL(msg)
                                fail?.invoke(code, msg)
                                common?.invoke()
                            }
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine stops instead of being logged.
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }
        // This point is reached after an error as well, so the flag decides whether success runs.
        if (isFail) {
            ioToMain {
                success(response, null)//执行传入的成功回调
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
