/*
 * Central HTTP helpers built on RxHttp. Each typed helper launches a GlobalScope coroutine on the
 * IO dispatcher and resolves a relative path against BASEURL. It parses the reply into T with
 * ResponseParser, then calls success and common on the Main dispatcher. In those helpers, a
 * failure thrown by the request, the parser or a callback goes through doException. doException
 * then does one of three things: it treats a tagged ParseException as a null success, forces a
 * logout for codes 401 and 210, or reports to fail and then common. exitAppLogin keeps one
 * logoutTime timestamp for all requests, so after it accepts a logout it ignores further calls for
 * 3000 ms, while uploadFile and downloadFile report progress and a plain result instead of typed
 * callbacks.
 */
package com.ralnoria.api

import android.content.Intent
import com.ralnoria.activity.login.LoginActivity
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ActivityController
import com.ralnoria.util.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.RxHttp
import rxhttp.onEachProgress
import rxhttp.toDownload
import rxhttp.toFlowProgress
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.parse.SimpleParser
import java.io.File

/**
 * All members live in the companion object and the private constructor blocks instances, so calls
 * go through the class name, for example ApiUrl.getUrlData.
 */
class ApiUrl private constructor() {
    companion object {
        //外网地址
        @JvmField
        var BASEURL = "https://api.monitor.example/"
    
        const val h5Url = "http://linechart.example"
    
        const val ONENET_URL = "http://api.heclouds.com/"//中国移动物联网开放平台总域名
        
        
        /**
         * T is reified so that the anonymous ResponseParser<T> subclass at each call site fixes
         * the concrete type argument. The callbacks are noinline because the launched coroutine
         * captures them and passes them to doException as values. The returned Job is the caller's
         * only handle on the request, since GlobalScope is not bound to any lifecycle.
         */
        inline fun <reified T> getUrlData(url: String, params: Map<String, Any?>? = null, showToast: Boolean = true,
                           noinline fail: ((errorCode: Int, errorMsg: String) -> Unit)? = null, noinline common: (() -> Unit)? = null,
                           noinline success: (t: T) -> Unit): Job =
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // BASEURL is a mutable @JvmField and is read when the request is built, so
                        // changing it affects later calls only. An absolute url is sent unchanged.
                        val await = if (params == null) {
                            // With null params the GET carries only the query already present in
                            // the url string.
                            RxHttp.get(url).setDomainIfAbsent(BASEURL)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        } else {
                            // addAll appends each map entry as a query parameter of the GET.
                            RxHttp.get(url).setDomainIfAbsent(BASEURL)
                                    .addAll(params)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        }
                        // Callbacks are switched to Main; ResponseParser throws for every reply that
                        // is not a success, so those reach doException.
                        withContext(Dispatchers.Main) {
                            // success runs first, and common runs only if success returns
                            // normally; otherwise the exception goes to the catch below.
                            success(await)
                            common?.let {
                                it()
                            }
                        }
                    } catch (it: Throwable) {
                        // An exception thrown by success or common inside withContext also lands
                        // here, so fail can follow an earlier success call.
                        withContext(Dispatchers.Main) { doException(it, showToast, success, fail, common) }
                    }
                }
        
        
        //发送json格式数据
        inline fun <reified T> postUrlBodyData(url: String, params: Map<String, Any?>? = null, showToast: Boolean = true,
                            noinline fail: ((errorCode: Int, errorMsg: String) -> Unit)? = null, noinline common: (() -> Unit)? = null,
                            noinline success: (t: T) -> Unit): Job =
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        //如果是BodyParamFactory 要调用 setDomainIfAbsent 方法
                        val await = if (params == null) {
                            RxHttp.postJson(url)
                                    .setDomainIfAbsent(BASEURL)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        } else {
                            // This follows the same flow as getUrlData, but the params map is sent
                            // as the JSON request body through setJsonPostBody instead of as query
                            // parameters.
                            RxHttp.postJson(url)
                                    .setDomainIfAbsent(BASEURL)
                                    .setJsonPostBody(params)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        }
                        withContext(Dispatchers.Main) {
                            success(await)
                            common?.let {
                                it()
                            }
                        }
                    } catch (it: Throwable) {
                        withContext(Dispatchers.Main) { doException(it, showToast, success, fail, common) }
                    }
                }
        
        //发送json格式数据
        inline fun <reified T> putUrlBodyData(url: String, params: Map<String, Any?>? = null, showToast: Boolean = true,
                           noinline fail: ((errorCode: Int, errorMsg: String) -> Unit)? = null, noinline common: (() -> Unit)? = null,
                           noinline success: (t: T) -> Unit): Job =
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        //如果是BodyParamFactory 要调用 setDomainIfAbsent 方法
                        val await = if (params == null) {
                            RxHttp.putJson(url)
                                    .setDomainIfAbsent(BASEURL)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        } else {
                            // This is identical to postUrlBodyData except that the HTTP method is
                            // PUT.
                            RxHttp.putJson(url)
                                    .setDomainIfAbsent(BASEURL)
                                    .setJsonPostBody(params)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        }
                        withContext(Dispatchers.Main) {
                            success(await)
                            common?.let {
                                it()
                            }
                        }
                    } catch (it: Throwable) {
                        withContext(Dispatchers.Main) { doException(it, showToast, success, fail, common) }
                    }
                }
        
        //非标请互联网命令下发 url post接口   www.onenet.com
        // Sent by the extension in PostUrlOnenetCmdBody.kt (device_id as a query). success gets the
        // server's message of a reply without data, else null.
        fun postUrlOnenetCMD(
                url: String, order: String, deviceId: String?,
                showToast: Boolean = true,
                fail: ((errorCode: Int, errorMsg: String) -> Unit)? = null,
                common: (() -> Unit)? = null,
                success: (msg: String?) -> Unit
        ): Job = postUrlOnenetCMD(url, order, deviceId, showToast, { _, msg -> success(msg) }, fail, common)
        
        
        //post请求fromData
        inline fun <reified T> postUrlFormData(url: String, params: Map<String, Any?>? = null, showToast: Boolean = true,
                            noinline fail: ((errorCode: Int, errorMsg: String) -> Unit)? = null, noinline common: (() -> Unit)? = null,
                            noinline success: (t: T) -> Unit): Job =
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val await = if (params == null) {
                            RxHttp.postForm(url).setDomainIfAbsent(BASEURL)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        } else {
                            // postForm sends the map entries as form fields through addAll;
                            // parsing and callbacks are the same as in getUrlData.
                            RxHttp.postForm(url).setDomainIfAbsent(BASEURL)
                                    .addAll(params)
                                    .toParser(object : ResponseParser<T>() {})
                                    .await()
                        }
                        withContext(Dispatchers.Main) {
                            success(await)
                            common?.let {
                                it()
                            }
                        }
                    } catch (it: Throwable) {
                        withContext(Dispatchers.Main) { doException(it, showToast, success, fail, common) }
                    }
                }
        
        
        //文件上传
        fun uploadFile(url: String, filePath: String, block: (Progress) -> Unit, call: (code: String) -> Unit) {
            // No Job is returned here, so the outcome is reported only through call and progress
            // only through block.
            GlobalScope.launch(Dispatchers.IO) {
                val file = File(filePath)
                RxHttp.postForm(BASEURL + url)
                        .addFile("file", file.name, file)
                        //上传进度与最终结果通过同一个流发送
                        .toFlowProgress(object : SimpleParser<BaseResponse<String>>() {})
                        .onEachProgress {
                            // block is invoked directly for each progress event; unlike call, it
                            // is not wrapped in ioToMain.
                            block(it)
                        }
                        .catch {
                            // An empty string is the failure signal for call. Like the success
                            // path, it is switched to Main.
                            ioToMain {
                                call("")
                            }
                        }
                        .collect { response ->
                            ioToMain {
                                // SimpleParser does not judge the reply, so its own isSuccess flag
                                // decides the result. On success, call receives the data through
                                // toString; otherwise it receives the empty string, the same value
                                // the catch uses.
                                if (response.isSuccess) {
                                    call(response.data.toString())
                                } else {
                                    call("")
                                }
                            }
                        }
            }
        }
        
        
        //统一解析异常 同步错误吗
        @Suppress("UNCHECKED_CAST")
        fun <T> doException(it: Throwable, showToast: Boolean,
                                    success: (t: T) -> Unit,
                                    fail: ((errorCode: Int, errorMsg: String) -> Unit)? = null, common: (() -> Unit)? = null) {
            // Only a ParseException can lead to the tag shortcut or to a logout. Any other
            // throwable, such as a network error or an exception raised inside success, takes the
            // plain error path in the else branch.
            if (it is ParseException) {
                log(it.toString())
                when {
                    // A tagged ParseException counts as a success with a null value, and neither
                    // the toast nor fail runs. The unchecked cast passes at runtime because T is
                    // erased, so success can receive null even when T is declared non-null.
                    it.tag -> {
                        success(null as T)
                        common?.let {
                            it()
                        }
                    }
                    else -> {
                        // The toast comes before the code check, so with showToast true a 401 or
                        // 210 still shows its message before the logout.
                        if (showToast) {
                            showToastDSL(getMsg(it))
                        }
                        when {
                            // Codes 401 and 210 both force a logout, and in these cases neither
                            // fail nor common is called. Any cleanup a caller puts in common does
                            // not run.
                            getCode(it) == 401 -> {
                                exitAppLogin()
                            }
                            getCode(it) == 210 -> {
                                exitAppLogin()
                            }
                            else -> {
                                // Any other server code goes to fail with the code and message,
                                // then to common.
                                fail?.let { callback ->
                                    callback(getCode(it), getMsg(it))
                                }
                                common?.let {
                                    it()
                                }
                            }
                        }
                    }
                }
                
            } else {
                // Other throwables never reach exitAppLogin. They are toasted if showToast is
                // true, then passed to fail and common in that order.
                log(it)
                if (showToast) {
                    showToastDSL(getMsg(it))
                }
                fail?.let { callback ->
                    callback(getCode(it), getMsg(it))
                }
                common?.let {
                    it()
                }
            }
        }
        
        //用户登录时效
        private var logoutTime = 0L
        /**
         * When reached through the request helpers, this runs on the Main dispatcher. logoutTime
         * starts at 0, so the first call always proceeds.
         */
        fun exitAppLogin() {
            val topActivity = ActivityController.getLastActivity()
            val currentTimeMillis = System.currentTimeMillis()
            // Take two auth failures at 10000 ms and 11500 ms. The first sets logoutTime to 10000;
            // the second gives a difference of 1500, which is not over 3000, so it is ignored. A
            // call at 13001 ms would proceed.
            if (currentTimeMillis - logoutTime > 3000) {//防止 同时有多个接口 请求错误码的原因 导致 进行了多次退出登录处理 这里设置 3000 毫秒内 同志允许进行一次退出登录处理 等待一段时间之后 才允许重新设置 我这里 把 这个时间设为 3秒
                logoutTime = currentTimeMillis
                // The login flag is cleared before navigation, so the stored state already reads
                // logged out when LoginActivity starts.
                SpUtil.saveBoolean("isLogin", false)
                // topActivity is taken before finishAll and serves as the context for the intent.
                // The start request is issued before the existing activities are finished.
                val intent = Intent(topActivity, LoginActivity::class.java)
                topActivity.startActivity(intent)
                ActivityController.finishAll()
            }
        }
        
        
        /**
         * Runs in the caller's coroutine context. tryAwait yields null on failure, which onFinish
         * reports as false. updateProgress receives download progress.
         */
        suspend fun downloadFile(url: String, filePath: String, updateProgress: (Progress) -> Unit, onFinish: (Boolean) -> Unit) {
            // Being a suspend function, this suspends the calling coroutine until the download
            // ends. The empty tryAwait lambda discards the error itself, so onFinish receives only
            // a true or false outcome.
            val await = RxHttp.get(url)
                    .toDownload(filePath) {
                        updateProgress(it)
                    }.tryAwait {
                    }
            onFinish(await != null)
        }
    }
}
