/*
 * Posts a form to url with the optional params and parses the reply through ResponseParser. The
 * shared flag decides the path afterwards. On failure, ClickPostFormErrorHandler marks the flag
 * and runs ClickPostFormErrorCoroutine. On success, ClickPostFormSuccessAction is passed to
 * ioToMain.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ResponseParser
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

class ClickPostFormCoroutine(private val url: String,
                             private val params: MutableMap<String, Any>?,
                             private val showToast: Boolean,
                             private val fail: ((Int, String?) -> Unit)?,
                             private val common: (() -> Unit)?,
                             private val activity: MedalActivity) {

    suspend fun run() {
        try {
            val param = RxHttp.postForm(url)
            params?.let { param.addAll(it) }
            //请求是否成功,出错时由错误回调置为false
            val tag = Ref.BooleanRef()
            // Starts true so a reply that parses without error counts as success. The error
            // handler sets it to false while tryAwait runs, so the check after tryAwait sees the
            // outcome.
            tag.element = true
            log("$url,请求参数:${gson.toJson(params)}")
            val result = param.toParser(object : ResponseParser<Any>() {}).tryAwait(
                ClickPostFormErrorHandler(
                    tag,
                    showToast,
                    fail,
                    common,
                    activity
                )
            )
            //请求成功才执行成功回调
            if (tag.element) ioToMain(
                ClickPostFormSuccessAction(
                    result,
                    common,
                    activity
                )
            )
        } catch (e: Exception) {
            // Rethrown so cancelling the calling coroutine still stops it; every other exception
            // is only logged.
            if (e is CancellationException) throw e
            log(e)
        }
    }
}
