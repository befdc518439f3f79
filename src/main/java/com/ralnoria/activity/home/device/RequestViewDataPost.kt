/*
 * Posts form parameters to url, parses the reply with DeviceHistory4GParser and routes the outcome
 * to one of two callbacks. A BooleanRef starts as true, and RequestViewDataPostFailure clears it
 * on error. After tryAwait returns, the flag alone decides whether RequestViewDataPostSuccess is
 * dispatched through ioToMain. Cancellation propagates, and other exceptions are logged.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import rxhttp.RxHttp
import rxhttp.RxHttpFormParam
import rxhttp.toParser
import rxhttp.tryAwait

class RequestViewDataPost : suspend CoroutineScope.() -> Unit {

    private val url: String
    private val params: Map<String, Any?>?
    private val fail: ((errorCode: Int, errorMsg: String) -> Unit)?
    private val showToast: Boolean
    private val common: (() -> Unit)?
    private val activity: CreateReportActivity

    constructor(
        url: String,
        params: Map<String, Any?>?,
        showToast: Boolean,
        fail: ((errorCode: Int, errorMsg: String) -> Unit)?,
        common: (() -> Unit)?,
        activity: CreateReportActivity
    ) {
        this.url = url
        this.params = params
        this.showToast = showToast
        this.fail = fail
        this.common = common
        this.activity = activity
    }


    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val callFactory: RxHttpFormParam =
                    RxHttp.postForm(url).apply {
                        // A null params map sends the form with no fields.
                        this@RequestViewDataPost.params?.let { addAll(it) }
                    }
            // 请求成功标记，失败回调中置为 false
            val tag = Ref.BooleanRef()
            tag.element = true
            "$url,请求参数:${gson.toJson(params)}".log()
            // tryAwait hands the error to the callback instead of throwing, so result can be null
            // here. The flag, not result, separates success from failure.
            val result = callFactory.toParser(DeviceHistory4GParser())
                // 失败回调
                .tryAwait(RequestViewDataPostFailure(tag, showToast, fail, common, activity))
            if (tag.element) {
                // 成功回调
                ioToMain(RequestViewDataPostSuccess(result, common, activity))
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            e.log()
        }
    }
}
