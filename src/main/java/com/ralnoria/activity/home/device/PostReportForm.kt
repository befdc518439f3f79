/*
 * Posts a form and loads the parsed report list into the activity's adapter, either replacing the
 * list on refresh or appending to it. The error callback of tryAwait clears a shared tag flag and
 * handles the failure on the main thread. The success block runs only while that flag is still
 * set. Every outcome except codes 401 and 210 ends by invoking common.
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

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

 suspend fun CreateReportActivity.postReportForm(
    url: String,
    params: Map<String, Any?>? = null,
    showToast: Boolean = true,
    fail: ((Int, String) -> Unit)? = null,
    common: (() -> Unit)? = null,
    refresh: Boolean
) {
    try {
        val param = RxHttp.postForm(url)
        params?.also(param::addAll)
        // tag is set to false only in the error callback, so a failed request never reaches the
        // success block below.
        var tag = true
        log("${url},请求参数:${gson.toJson(params)}")
        // tryAwait passes the throwable to the lambda and returns null instead of throwing.
        param.toParser(CreateReportDataParser())
            .tryAwait { throwable ->
                tag = false
                // Error handling runs on the main thread, because it shows toasts and may touch
                // the adapter.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        //空数据等异常与接口返回异常类似,是一种特殊的失败状态
                        if (throwable is ParseException) {
                            log(throwable.toString())
                            // A ParseException with a false tag is a real failure. Codes 401 and
                            // 210 call ApiUrl.exitAppLogin instead of fail and common.
                            if (!throwable.tag) {
                                if (showToast) {
                                    showToastDSL(throwable.msg)
                                }
                                if (throwable.code != 401 && throwable.code != 210) {
                                    fail?.run {
                                        invoke(throwable.code, throwable.msg)
                                    }
                                    common?.run {
                                        invoke()
                                    }
                                } else {
                                    ApiUrl.exitAppLogin()
                                }
                            } else {
                                val msg = throwable.msg
                                // A ParseException with a true tag is treated as an empty page.
                                // Refresh clears the list, load-more appends nothing, and
                                // finishGetData receives 0.
                                if (refresh) {
                                    adapter?.setList(null)
                                }else{
                                    adapter?.addData(arrayListOf())
                                }
                                finishGetData(refresh, 0)
                                common?.run { invoke() }
                            }
                        } else {
                            //其他异常,全局处理
                            log(throwable)
                            if (showToast) {
                                showToastDSL(throwable.msg)
                            }
                            fail?.run {
                                invoke(throwable.code, throwable.msg)
                            }
                            common?.run {
                                invoke()
                            }
                        }
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }.run {
                // Even on success the result can be null. In that case setList gets null,
                // load-more appends an empty list, and the size passed on is 0.
                if (tag) ioToMain {
                    if (refresh) {
                        adapter?.setList(this@run)
                    } else {
                        adapter?.addData(this@run ?: arrayListOf())
                    }
                    finishGetData(refresh, this@run?.size ?: 0)
                    common?.run { invoke() }
                }
            }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
