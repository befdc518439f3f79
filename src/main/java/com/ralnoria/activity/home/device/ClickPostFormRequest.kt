/*
 * Sends a form POST for DeviceChangeNameActivity and routes the outcome back to it. Params are
 * added to the request and logged as JSON, and the response is parsed with ClickPostFormParser
 * through tryAwait. A BooleanRef that starts true is cleared by the failure lambda. The success
 * path, which calls goToNext with the result and then common, runs only if the flag is still true
 * afterwards. Failure routing matches ClickFailHandler.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class ClickPostFormRequest(
    private val url:String,
    private val params: Map<String, Any?>?,
    private val showToast:Boolean,
    private val fail: ((code: Int, msg: String) -> Unit)? = null,
    private val common: (() -> Unit)? = null,
    private val activity:DeviceChangeNameActivity,
) {
    suspend operator fun invoke() {
        try {
            val param = RxHttp.postForm(url)
            params?.let {
                param.addAll(params)
            }
            // True means no failure has reached the lambda below; the success check after the
            // await relies only on this flag.
            val tag = Ref.BooleanRef().apply { element = true }
            log("$url,请求参数:${gson.toJson(params)}")
            val result = param.toParser(ClickPostFormParser())
                .tryAwait { e: Throwable ->
                    tag.element = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            when (e) {
                                is ParseException -> {
                                    log(e.toString())
                                    // A ParseException with tag set is handled as success: the
                                    // activity moves on with a null result.
                                    if (e.tag){
                                        val msg = e.msg
                                        log("设备名称修改成功")
                                        activity.goToNext(null)
                                        common?.invoke()
                                    }else{
                                        if (showToast) showToastDSL(e.msg)
                                        when (e.code) {
                                            // Codes 401 and 210 force logout and skip both fail
                                            // and common.
                                            401,210 -> ApiUrl.exitAppLogin()
                                            else -> {
                                                fail?.invoke(e.code, e.msg)
                                                common?.invoke()
                                            }
                                        }
                                    }

                                }
                                else -> {
                                    log(e)
                                    if (showToast) showToastDSL(e.msg)
                                    fail?.invoke(e.code, e.msg)
                                    common?.invoke()
                                }
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }

                }

            // Reached with the flag still true only when no failure lambda ran; the parsed result
            // is then passed to goToNext.
            if (tag.element) {
                //请求成功
                ioToMain {
                    log("设备名称修改成功")
                    activity.goToNext(result)
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            // Cancellation propagates; other errors, such as one thrown while building the
            // request, are only logged.
            if (e is CancellationException) throw e
            log(e)
        }
    }

}
