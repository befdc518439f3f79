/*
 * Sends a form-encoded POST through RxHttp and routes the outcome to the caller's callbacks. The
 * request is awaited with tryAwait. If its catch lambda runs, it clears the netWork flag and
 * launches failure handling on the main dispatcher. Otherwise the success path runs block,
 * dismisses the activity's waiting dialog when showWait is set, and then runs common. Call it from
 * a coroutine; the parsed body is discarded, so only success or failure reaches the caller.
 */
package com.ralnoria.util

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.api.ResponseParser
import com.ralnoria.base.BaseActivity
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

suspend fun postUrlFormData(
    url: String,
    params: Map<String, Any>? = null,           //请求参数
    showToast: Boolean = true,               //fail返回时 是否弹出toast
    fail: ((code: Int, msg: String) -> Unit)? = null,        //失败的回调扩展 该回调返回的错误 如果设置showToast 会弹出toast
    common: (() -> Unit)? = null,           //通用结束回调扩展，无论是成功失败都回调
    block: (() -> Unit)? = null,        //成功的回调扩展
    showWait: Boolean = true,     //结束时是否关闭等待框
    activity: BaseActivity  // 用于关闭等待框的Context
) {
    try {
        //发送postForm请求，并添加请求参数
        val request = RxHttp.postForm(url).apply {
            // A null params map adds no fields, so the form is sent empty.
            params?.let { addAll(it) }
        }
        // Stays true only if the catch lambda below never runs; the lambda clears it synchronously
        // before launching anything, so the check after tryAwait sees the failure.
        var netWork = true
        log("$url,请求参数:${gson.toJson(params)}")
        request.toParser(object : ResponseParser<Any>() {}).tryAwait {
            netWork = false
            // Failure handling runs in a new GlobalScope coroutine on Main, not in the caller's
            // coroutine, so it may finish after this function has returned.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    when (it) {
                        is ParseException -> {
                            log("$it")
                            // A ParseException whose tag is set counts as success: no toast is
                            // shown, block runs, the dialog is dismissed if showWait is set, then
                            // common runs.
                            if (it.tag) {
                                it.msg
                                block?.invoke()
                                if (showWait) {
                                    activity.dismissWaiting()
                                }
                                common?.invoke()
                            } else {
                                //如果设置了需要弹出toast，那么内置toast
                                if (showToast) showToastDSL(it.msg)
                                //内部校验，检查返回码是否401或210，做出相应（重新登陆）处理
                                if (it.code == 401 || it.code == 210) {
                                    // For codes 401 and 210 only the re-login runs; the waiting
                                    // dialog is not dismissed here and neither fail nor common is
                                    // called.
                                    ApiUrl.exitAppLogin()
                                } else {
                                    if (showWait) {
                                        activity.dismissWaiting()
                                    }
                                    //否则，使用扩展的失败回调，
                                    fail?.invoke(it.code, it.msg)
                                    //通用结束回调
                                    common?.invoke()
                                }
                            }
                        }
                        else -> {
                            log(it)
                            //如果设置了需要弹出toast，那么内置toast
                            if (showToast) showToastDSL(it.msg)
                            if (showWait) {
                                activity.dismissWaiting()
                            }
                            //使用扩展的失败回调
                            fail?.invoke(it.code, it.msg)
                            //通用结束回调
                            common?.invoke()
                        }
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e; //如果抛出异常则它通常会终止协程及其子协程
                    }
                    log(e)
                }

            }
        }
        if (netWork) {
            ioToMain {
                //成功回调
                block?.invoke()

                if (showWait) {
                    activity.dismissWaiting()
                }
                //通用结束回调
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation propagates instead of being logged and swallowed like
        // other errors.
        if (e is CancellationException) {
            throw e; //如果抛出异常则它通常会终止协程及其子协程
        }
        log(e)
    }
}
