/*
 * Sends a form POST to url to delete a timer and, when the outcome counts as success, calls
 * delSwitch with id and position and then common on the main thread. Errors arrive in the tryAwait
 * block, which toasts, logs, forces logout on codes 401 and 210, or reports through fail and
 * common. The tag flag carries that block's verdict to the deletion step, so it must be set before
 * the check that follows the await.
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
import rxhttp.RxHttp
import rxhttp.RxHttpFormParam
import rxhttp.toParser
import rxhttp.tryAwait

internal suspend fun TimingSwitchActivity.postDelTimer(url: String, params: MutableMap<String, Any>? = mutableMapOf(), showToast: Boolean,
                                                       fail: ((code: Int, msg: String) -> Unit)?,
                                                       common: (() -> Unit)?,
                                                       id:Long,
                                                       position:Int) {
    try {
        val postFormRequest: RxHttpFormParam = RxHttp.postForm(url)
        // A null params map sends the form with no fields, though the log line still serializes
        // the null map.
        if (params != null) {
            postFormRequest.addAll(params)
        }
        // Only a success without data keeps this flag set after an error; delSwitch then deletes
        // the timer below.
        var tag = true
        log(url + ",请求参数:" + gson.toJson(params))
        postFormRequest.toParser(DelTimerParser())
            .tryAwait { error ->
                tag = error is ParseException && error.tag
                if (error is ParseException) {
                    if (error.tag) {
                        // This message is toasted even when showToast is false.
                        error.msg.showToastDSL()

                    } else {
                        if (showToast) {
                            error.msg.showToastDSL()
                        }
                        // Codes 401 and 210 log out without calling fail or common.
                        when (error.code) {
                            401 -> {
                                tag = false
                                ApiUrl.exitAppLogin()
                            }
                            210 -> {
                                tag = false
                                ApiUrl.exitAppLogin()
                            }
                            else -> {
                                fail?.invoke(error.code, error.msg)
                                common?.invoke()
                            }
                        }
                    }
                } else {
                    // Any non-parse error leaves tag false, so no deletion follows.
                    log(error)
                    if (showToast) {
                        error.msg.showToastDSL()
                    }
                    fail?.invoke(error.code, error.msg)
                    common?.invoke()
                }
            }
        // Either way common runs once: inside the error block for failures, or here after
        // delSwitch on success or a tagged ParseException.
        if(tag){
            ioToMain {
                delSwitch(id,position)
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        } else {//异常处理
            log(e)
        }
    }
}
