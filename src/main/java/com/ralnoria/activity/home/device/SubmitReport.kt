/*
 * Posts report params as JSON. On success it opens ShareReportActivity with the serialized
 * dataBean, the device status and workingTime, then calls common. Failures go to the tryAwait
 * block, which clears tag and handles the error on Dispatchers.Main. A ParseException with tag set
 * takes the same share path, codes 401 and 210 log out, and other errors can show a toast and then
 * call fail and common.
 */
package com.ralnoria.activity.home.device

import android.content.Intent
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
import rxhttp.tryAwait
import rxhttp.toParser

/** 提交报告
 * @param url 报告上传地址
 * @param params 报告参数
 * @param showToast 是否显示错误的时候显示提示
 * @param fail 错误回调
 * @param common 不管成功还是失败都会走的方法回调
 */
suspend fun CreateReportActivity.submitReport(
    url:String,
    params: Map<String,Any?>,
    showToast:Boolean, // 是否显示报错提示
    fail:((Int,String)-> Unit)?=null, // 失败
    common: (()->Unit)?=null // 总之会走的
){
    try {
        // 请求出错时置为 false, 不再走成功的跳转
        var tag = true
        // The body is gson's JSON of params with a UTF-8 JSON media type, and the same JSON is
        // logged with the URL before CreateReportParser reads the reply.
        RxHttp.postBody(url).setBody(gson.toJson(params), "application/json; charset=utf-8".toMediaType()).also { log("$url,请求参数:${gson.toJson(params)}") }.toParser(CreateReportParser())
            .tryAwait {
                // Cleared first so the success navigation after tryAwait is skipped, leaving the
                // launched error handling as the only outcome.
                tag = false
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (it is ParseException){
                            log(it.toString())
                            // A ParseException whose tag is true counts as accepted. It opens the
                            // share screen and calls common just as the success branch does, with
                            // no toast and no fail call.
                            if(it.tag){
                                it.msg
                                Intent(this@submitReport,ShareReportActivity::class.java).apply {
                                    putExtra("data",try {
                                        dataBean?.let { bean -> gson.toJson(bean, CreateReportViewBeanToken().type) }
                                    }catch (e:Exception){
                                        null
                                    })
                                    // Status defaults to 2 when deviceBean or its status is null.
                                    // The data extra is null when dataBean is null or Gson throws.
                                    putExtra("status",this@submitReport.deviceBean?.status ?: 2)
                                    putExtra("time",this@submitReport.workingTime)
                                }.also { intent -> startActivity(intent) }
                                /** 当不为空时的回调方法*/
                                common?.invoke()
                            }  else {
                                /** 判断是否需要显示错误提示*/
                                if (showToast) showToastDSL(it.msg)
                                // These two codes end the session through ApiUrl.exitAppLogin and
                                // never reach fail or common.
                                if (it.code==401||it.code==210){
                                    ApiUrl.exitAppLogin()
                                } else {

                                    /** 回调错误方法*/
                                    fail?.invoke(it.code,it.msg)
                                    /** 当不为空时的回调方法*/
                                    common?.invoke()

                                }
                            }
                        }else{
                            // For throwables other than ParseException, code and msg come from the
                            // api extension properties.
                            log(it)
                            if (showToast) showToastDSL(it.msg)
                            /** 回调错误方法*/
                            fail?.invoke(it.code,it.msg)
                            /** 当不为空时的回调方法*/
                            common?.invoke()
                        }
                    } catch (e:Exception){
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }

            }
        // True only when tryAwait returned without running its failure block.
        if (tag)
            ioToMain {
                Intent(this@submitReport,ShareReportActivity::class.java).apply {
                    putExtra("data",try {
                        dataBean?.let { bean -> gson.toJson(bean, CreateReportViewBeanToken().type) }
                    }catch (e:Exception){
                        null
                    })
                    putExtra("status",this@submitReport.deviceBean?.status ?: 2)
                    putExtra("time",this@submitReport.workingTime)
                }.also { startActivity(it) }
                /** 当不为空时的回调方法*/
                common?.invoke()
            }
    } catch (e:Exception){
        // Cancellation is rethrown so the caller's coroutine can stop, while any other exception
        // is just logged.
        if (e is CancellationException) throw e
        log(e)
    }
}
