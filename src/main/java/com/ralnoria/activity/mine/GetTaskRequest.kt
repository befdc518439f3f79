/*
 * Runs a GET for the check-in task data and hands the parsed IntegralTaskBean to the activity's
 * clockInActivityTask on an IO coroutine, then calls common. Errors are handled in tryAwait's
 * callback, which clears a local success flag so the success path is skipped; failures are logged,
 * never thrown.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.IntegralTaskBean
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

/**
 * 获取签到任务数据更新
 */

suspend fun getTaskRequest(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((code: Int, msg: String) -> Unit)?,
    common: (() -> Unit)?,
    activity: ClockInActivity
){
    try {
        val param = RxHttp.get(url)
        params?.let { param.addAll(it) }
        var success = true
        log("$url,请求参数:${gson.toJson(params)}")
        val result = param.toParser(object : ResponseParser<IntegralTaskBean>() {})
            .tryAwait {
                success = false
                // Launched in GlobalScope and not awaited by this function, so the error handling
                // runs on the main thread independently of the caller.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (it is ParseException) {
                            log(it.toString())
                            // A tagged ParseException is treated like an empty result: the
                            // activity gets null and common runs, with no toast and no fail
                            // callback.
                            if (it.tag) {
                                it.msg
                                GlobalScope.launch(Dispatchers.IO){
                                    activity.clockInActivityTask(null)
                                }
                                common?.invoke()
                            } else {
                                if (showToast) showToastDSL(it.msg)
                                // Codes 401 and 210 log the user out instead, so neither fail nor
                                // common is called for them.
                                if (it.code != 401 && it.code != 210) {
                                    fail?.invoke(it.code, it.msg)
                                    common?.invoke()
                                } else {
                                    // 401/210 时退出登录
                                    ApiUrl.exitAppLogin()
                                }
                            }
                        } else {
                            log(it)
                            if (showToast) showToastDSL(it.msg)
                            fail?.invoke(it.code, it.msg)
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so only ordinary errors are swallowed into the
                        // log.
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }
        // success is still true only if the error callback never ran.
        if (success) {
            ioToMain {
                // clockInActivityTask is launched separately on IO and not awaited, so common may
                // run before it finishes.
                GlobalScope.launch(Dispatchers.IO){
                    activity.clockInActivityTask(result)
                }
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
