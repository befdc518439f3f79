/*
 * Sends a PUT request whose JSON body is built from params and waits for the reply, parsed by
 * PutUrlBodyDataParser1. On success it fires a post of map to api/homeDevice/bindDevice on the IO
 * dispatcher and runs comBlock. On failure it hands the error to ClickPutBodyFailBlock on the Main
 * dispatcher. That handler treats a ParseException whose tag is true like a success, doing the
 * same bind post and comBlock call. Codes 401 and 210 lead to ApiUrl.exitAppLogin.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun DeviceChangeNameActivity.clickPutBodyRequest(
    path: String,
    params: Map<String, Any?>,
    isShowTotLog: Boolean,
    failBlock: ((errorCode: Int, errorMsg: String) -> Unit)?,
    comBlock: (() -> Unit)?,
    map: Map<String, Any?>
) {
    try {
        // Only params goes into this body; map is never sent here and is passed on to the bind
        // post.
        val param = RxHttp.putBody(path)
            .setBody(gson.toJson(params), "application/json; charset=utf-8".toMediaType())
        // stays true unless the request fails
        var tag = true
        log("$path,请求参数:${gson.toJson(params)}")
        // tryAwait passes any failure to its lambda instead of throwing, so only the tag flag
        // decides whether the success branch runs.
        param.toParser(PutUrlBodyDataParser1())
            .tryAwait {
                tag = false
                // GlobalScope ties the failure handling to no lifecycle, and it may run after this
                // function has returned.
                GlobalScope.launch(Dispatchers.Main) {
                    ClickPutBodyFailBlock(it, isShowTotLog, failBlock, comBlock, map)
                }
            }
        if (tag) {
            ioToMain {
                // The bind post has its own launch, so comBlock runs without waiting for it to
                // finish.
                GlobalScope.launch(Dispatchers.IO) {
                    postFormData3("api/homeDevice/bindDevice", map, true, null, null)
                }
                comBlock?.invoke()
            }
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation working; every other exception is only logged.
        if (e is CancellationException) throw e
        log(e)
    }
}

/**
 * 失败的时候调用
 */
private fun DeviceChangeNameActivity.ClickPutBodyFailBlock(
    e: Throwable,
    isShowTotLog: Boolean,
    failBlock: ((errorCode: Int, errorMsg: String) -> Unit)?,
    comBlock: (() -> Unit)?,
    map: Map<String, Any?>
) {
    try {
        when (e) {
            is ParseException -> {
                log(e.toString())
                // With tag true the failure counts as done: the bind post and comBlock run, and
                // failBlock is never called.
                if (e.tag) {
                    val cachedStore = e.msg
                    GlobalScope.launch(Dispatchers.IO) {
                        postFormData3("api/homeDevice/bindDevice", map, true, null, null)
                    }
                    comBlock?.invoke()
                } else {
                    if (isShowTotLog) {
                        e.msg.showToastDSL()
                    }

                    // Codes 401 and 210 call ApiUrl.exitAppLogin and skip both failBlock and
                    // comBlock.
                    if (e.code == 401 || e.code == 210) {
                        ApiUrl.exitAppLogin()
                    } else {
                        failBlock?.invoke(e.code, e.msg)
                        comBlock?.invoke()
                    }
                }
            }
            else -> {
                // For other throwables, code and msg come from the imported extension properties.
                log(e)
                if (isShowTotLog) {
                    e.msg.showToastDSL()
                }
                failBlock?.invoke(e.code, e.msg)
                comBlock?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
