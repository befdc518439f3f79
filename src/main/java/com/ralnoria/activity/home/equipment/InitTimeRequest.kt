/*
 * Posts a form request for a page of timers and parses the body with TimeListParser. A failure
 * goes to InitTimeErrorHandler, which clears a shared flag, and InitTimeSuccessHandler is posted
 * to fill the list only while that flag stays set. Any other exception is logged and not rethrown.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun CoroutineScope.initTimeRequest(url: String,
                                           params: Map<String, Any?>?,
                                           showToast: Boolean,
                                           fail: ((code: Int, msg: String) -> Unit)?,
                                           common: (() -> Unit)?,
                                           activity: TimingSwitchActivity,
                                           refresh: Boolean){
    try {
        val request = RxHttp.postForm(url).apply {
            // Null params send the form with no fields.
            params?.let {
                addAll(it)
            }
        }
        // cleared by the error handler so that the success path is skipped
        val tag = Ref.BooleanRef()
        tag.element = true
        "$url,请求参数:${gson.toJson(params)}".log()
        val result = request.toParser(TimeListParser()).tryAwait(InitTimeErrorHandler(tag, showToast, fail, common, activity, refresh))
        if (tag.element) {
            ioToMain(InitTimeSuccessHandler(result, common, activity, refresh))
        }
    }catch (e : Exception){
        // Cancellation is rethrown so the coroutine stops instead of being logged as a failure.
        if (e is CancellationException) {
            throw e
        }
        e.log()
    }
}
