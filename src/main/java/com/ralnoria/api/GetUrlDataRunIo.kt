/*
 * Sends a GET request with optional query parameters and hands the outcome to the caller's
 * callbacks. The response is parsed through an anonymous ApiUrlParser subclass and awaited with
 * tryAwait. A failure clears a shared isSuc flag and runs the error handling on the main
 * dispatcher. A success passes the parsed value to success inside ioToMain. Cancellation is
 * rethrown and other exceptions are only logged.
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

/**
 *  通用数据get 请求
 *     @url 请求的API地址
 *     @params parameter key-value
 *     @success  请求成功回调
 */
suspend fun CoroutineScope.getUrlDataRunIo(
    url: String, params: MutableMap<String, Any?>?,
    showToast: Boolean,
    success: (data: Any?, msg: String?) -> Unit,
    fail: ((code: Int, msg: String?) -> Unit)? = null,
    common: (() -> Unit)? = null
) {
    try {
       // With null params no parameters are added; otherwise every entry of the map goes on the
       // request.
       val submit = RxHttp.get(url).apply {
            if (params != null) {
                addAll(params)
            }
        }
        var isSuc = true
        log("$url,请求参数:${gson.toJson(params)}")
        // isSuc is cleared synchronously, before the launch, so the check after tryAwait already
        // sees the failure even though the callbacks run later.
        val onError: (Throwable) -> Unit = { e: Throwable ->
            isSuc = false
            GlobalScope.launch(Dispatchers.Main) {
               try {
                   when (e) {
                       is ParseException -> {
                           log(e.toString())
                           // A ParseException with tag set counts as a success without data:
                           // success receives null plus the message.
                           if (e.tag) {
                               success(null, e.msg)
                               common?.invoke()
                           } else {
                               if (showToast) {
                                   showToastDSL(e.msg)
                               }
                               when (e.code) {
                                   // For codes 401 and 210, ApiUrl.exitAppLogin runs instead of
                                   // fail and common.
                                   401, 210 -> {
                                       ApiUrl.exitAppLogin()
                                   }
                                   else -> {
                                       fail?.invoke(e.code, e.msg)
                                       common?.invoke()
                                   }
                               }
                           }
                       }
                       else -> {
                           log(e)
                           if (showToast) {
                               showToastDSL(e.msg)
                           }
                           fail?.invoke(e.code, e.msg)
                           common?.invoke()
                       }
                   }
               } catch (e: Exception) {
                   // Rethrowing cancellation lets the launched coroutine stop normally; other
                   // exceptions from the callbacks are only logged.
                   if (e is CancellationException) {
                       throw e
                   }
                   log(e)
               }
            }
        }
        val onSuccess: suspend (Any?) -> Unit = { t: Any? ->

            ioToMain {
                success(t, null)
                common?.invoke()
            }
        }

        val block = submit.toParser(object : ApiUrlParser<Any>() {})
        // tryAwait yields null on failure, so the isSuc flag, not the returned value, decides
        // whether onSuccess runs.
        block.tryAwait(onError).let {
            if (isSuc) {
                onSuccess(it)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        log(e)
    }
}
