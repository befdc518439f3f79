/*
 * Posts params as a JSON body to url and parses the reply with OnenetDeviceIdResponseParser. On
 * success, device_id is handed to block on the main thread. The tryAwait failure handler clears
 * tag and runs error handling on the main dispatcher, so the success path is skipped. On most
 * paths, common runs after block or fail. Cancellation is rethrown, and other exceptions are
 * logged.
 */
package com.ralnoria.util

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.bean.OnenetBean
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun CoroutineScope.onenetDeviceIdRequest(
    url: String,
    params: MutableMap<*, *>,
    showToast: Boolean,
    fail: ((code: Int, message: String) -> Unit)?,
    common: (() -> Unit)?,
    block: (data: String?) -> Unit
) {
    try {
        // Cleared by the failure callback so the success callback is skipped
        var tag = true
        val result: OnenetBean? = RxHttp.postBody(url)
            .setBody(getGson().toJson(params), "application/json; charset=utf-8".toMediaType())
            .apply { log("${url},请求参数:" + getGson().toJson(params)) }
            .toParser(OnenetDeviceIdResponseParser())
            .tryAwait {
                //失败回调
                tag = false
                // GlobalScope ties this error handling to no caller scope, so cancelling the
                // calling scope does not stop it.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (it is ParseException) {
                            log(it.toString())
                            // A ParseException with tag set counts as a soft failure: block gets
                            // null and fail is not called.
                            if (it.tag) {
                                it.getMsg()
                                block(null)
                                common?.invoke()
                            } else {
                                if (showToast) {
                                    showToastDSL(it.getMsg())
                                }
                                // Codes 401 and 210 log the user out instead of calling fail or
                                // common.
                                if (it.getCode() == 401 || it.getCode() == 210) {
                                    ApiUrl.exitAppLogin()
                                } else {
                                    fail?.invoke(it.getCode(), it.getMsg())
                                    common?.invoke()
                                }
                            }
                        } else {
                            // Any other throwable is logged and reported through fail, with a
                            // toast only when showToast is true.
                            log(it)
                            if (showToast) {
                                showToastDSL(it.getMsg())
                            }
                            fail?.invoke(it.getCode(), it.getMsg())
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }

        // tag is still true only if tryAwait took no failure path. result can still be null, and
        // block then receives null.
        if (tag) {
            //成功回调
            ioToMain {
                block(result?.device_id)
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
