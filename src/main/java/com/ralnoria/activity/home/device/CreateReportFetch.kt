/*
 * Fetches OneNET device history for CreateReportActivity with a GET request and routes the outcome
 * back to the screen. A failure is flagged in the error callback and then handled on the main
 * thread. A success hands the parsed result to buildReportData on an IO coroutine, and in most
 * branches the optional common callback runs afterwards.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.tryAwait
import rxhttp.toParser

/**
 * 功能：生成报告请求
 */
suspend fun CreateReportActivity.fetchViewData(
    url: String,
    params: MutableMap<String, Any?>?,
    showToast: Boolean,
    fail: ((code: Int, msg: String) -> Unit)?,
    common: (() -> Unit)?,
) {
    try {
        val req = RxHttp.get(url)
        params?.let { req.addAll(it) }
        // Cleared by the error callback, so the success block after tryAwait is skipped once a
        // failure has been reported.
        var isSuc = true
        log("${url},请求参数:${getGson().toJson(params)}")
        val result = req.toParser(OnenetDeviceHistoryParser()).tryAwait(
            // 错误请求回调
            {
                // 请求失败
                isSuc = false
                // Failure handling runs on GlobalScope, so it is not cancelled with the caller and
                // may finish after this function returns.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if(it is ParseException) {//如果是ParseException
                            log(it.toString())
                            // A tagged ParseException is treated as an empty result: the report is
                            // still built from null, and common runs without a toast or fail.
                            if (it.tag) {
                                it.getMsg()
                                GlobalScope.launch(Dispatchers.IO) { buildReportData(null) }
                                common?.invoke()
                            } else {
                                if (showToast) showToastDSL(it.getMsg())
                                // 401、210 时退出登录
                                if (it.getCode() == 401 || it.getCode()==210) {
                                        // Only logout happens here; neither fail nor common is
                                        // invoked.
                                        ApiUrl.exitAppLogin()
                                } else {
                                    fail?.invoke(it.getCode(), it.getMsg())
                                    common?.invoke()
                                }
                            }
                        }else{//其他错误
                            log(it)
                            if (showToast) showToastDSL(it.getMsg())
                            fail?.invoke(it.getCode(), it.getMsg())
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown, and other handler errors are only logged.
                        if (e is CancellationException) throw  e
                        log(e)
                    }
                }
            })
        // 请求成功
        if (isSuc) {
            // 切到主线程回调
            ioToMain {
                GlobalScope.launch(Dispatchers.IO) { buildReportData(result) }
                common?.invoke()

            }
        }
    } catch (e: java.lang.Exception) {
        if (e is CancellationException) throw  e
        log(e)
    }
}
