/*
 * Submits one form POST to url and, on success, empties one DeviceManagerActivity input field
 * chosen by the name label, then runs common and reloads the screen through initData. Failures go
 * through the tryAwait catch lambda. That lambda clears the tag flag and hands error reporting to
 * a separate main-thread coroutine, so the success and error paths never both run for one call.
 */
package com.ralnoria.activity.home.device

import android.widget.EditText

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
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
 * Returns the launched Job. common runs on success, and on failures other than a tagged
 * ParseException or codes 401 and 210.
 */
fun CoroutineScope.etInputRequest(
    url: String,
    params: Map<String, Any>?,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?,
    activity: DeviceManagerActivity,
    name: String
) =
    launch {
        try {
            // A null params map leaves the form empty instead of failing.
            val param = RxHttp.postForm(url)
                .apply { params?.let { addAll(params) } }
            // Cleared by the error callback so the success block is skipped
            var tag = true
            log("$url,请求参数:${gson.toJson(params)}")
            // The response is parsed as Any and then ignored; only whether the call succeeded
            // matters here.
            param.toParser(object : ResponseParser<Any>() {})
                .tryAwait {
                    tag = false
                    // Error handling runs on GlobalScope, so it is not cancelled together with the
                    // scope that launched the request.
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                // A ParseException flagged by tag is dropped here, with no toast
                                // and no call to fail or common.
                                if (it.tag) {

                                } else {
                                    if (showToast) {
                                        showToastDSL(it.msg)
                                    }
                                    // Codes 401 and 210 end the session through exitAppLogin and
                                    // skip both fail and common.
                                    if (it.code == 401 || it.code == 210) {
                                        ApiUrl.exitAppLogin()
                                    } else {
                                        fail?.let { it1 -> it1(it.code, it.msg) }
                                        common?.invoke()
                                    }
                                }
                            } else {
                                log(it)
                                if (showToast) {
                                    showToastDSL(it.msg)
                                }
                                fail?.let { it1 -> it1(it.code, it.msg) }
                                common?.invoke()
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the coroutine still stops; other errors
                            // are only logged.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
            if (tag) {
                ioToMain {
                    // The label picks the field to clear; for example, name "备注" selects
                    // et_input_remark.
                    val text: EditText? = when (name) {
                        "姓名" -> {
                            activity.et_input_tv
                        }
                        "直播流地址" -> {
                            activity.et_input_rtsp
                        }
                        "手机号" -> {
                            activity.et_input_phone
                        }
                        "备注" -> {
                            activity.et_input_remark
                        }
                        "视频设备唯一编号" -> {
                            activity.et_input_evc
                        }
                        else -> {
                            null
                        }
                    }
                    text!!.setText("")
                    common?.invoke()
                    // initData runs after common, so the reload follows the caller's own
                    // follow-up.
                    activity.initData()
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            log(e)
        }
    }
