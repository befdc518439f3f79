/*
 * Sends a plain-text command body as a POST to the given url with a device_id query, inside the
 * coroutine started by runIO. ApiUrlParser parses the response. On failure, the tryAwait handler
 * clears the tag flag and reports on the main thread through success, a toast, fail or a logout.
 * Only when the flag is still set does success receive the parsed result. common runs after
 * success or fail, except after a 401 or 210 error.
 */
package com.ralnoria.api

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runIO
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

//post请求
fun ApiUrl.Companion.postUrlOnenetCMD(
        url: String,
        order: String,
        deviceId:String?,
        showToast: Boolean,
        success: (response: Any?, msg: String?) -> Unit,
        fail: ((code: Int, msg: String) -> Unit)? = null,
        common: (() -> Unit)? = null
) = runIO {
    try {
        // The failure handler clears this before the following also block reads it, so success
        // with a result runs only when no error was caught.
        var tag = true//是否正确返回，还是失败返回
            RxHttp.postBody(url).setBody(order, "text/plain".toMediaType())
                    .addQuery("device_id",deviceId)
            .also {
                log(url + ",请求参数:" + order)
            }
                    .toParser<Any>(ApiUrlParser()).tryAwait {
                        // On error, tryAwait runs this handler and yields null instead of
                        // throwing.
                        tag = false//失败返回
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (it is ParseException) {
                                    log(it.toString())
                                    // A ParseException with tag true counts as success: success
                                    // gets a null response and the exception's message.
                                    if (it.tag) {//为true走这里
                                        success.invoke(null, it.msg)
                                        common?.invoke()
                                    } else {//为false走这里
                                        //正常吐丝
                                        if (showToast) showToastDSL(it.msg)

                                        // For example, code 401 leads to exitAppLogin, and neither
                                        // fail nor common is called.
                                        if (it.code == 401 || it.code == 210) {
                                            //登录异常
                                            ApiUrl.exitAppLogin()
                                        } else {
                                            fail?.invoke(it.code, it.msg)
                                            common?.invoke()
                                        }

                                    }
                                } else {
                                    log(it)
                                    if (showToast) showToastDSL(it.msg)
                                    fail?.invoke(it.code, it.msg)
                                    common?.invoke()
                                }
                            } catch (e: Exception) {
                                // Cancellation is rethrown so the coroutine can stop; other errors
                                // from the callbacks are only logged.
                                if(e is CancellationException){
                                    throw e
                                }
                                log(e)
                            }
                        }
                    }.also {
                        if (tag) {
                            ioToMain {
                                success.invoke(it, null)
                                common?.invoke()
                            }
                        }
                    }


    } catch (e: Exception) {
        // Exceptions thrown outside tryAwait's handler end here and are logged, and fail is not
        // called for them.
        if(e is CancellationException){
            throw e
        }
        log(e)
    }

}
