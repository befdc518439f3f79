/*
 * Posts a form, parses the reply as a check-in list, and on success fills the activity's adapter,
 * reports the item count to finishGetData and calls common; errors go to the activity's
 * clockInListErrorHandler.
 */
package com.ralnoria.activity.mine

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 提交表单请求并刷新签到列表
 */

suspend fun postRvDataRequest(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((code: Int, msg: String) -> Unit)?,
    common: (() -> Unit)?,
    refresh: Boolean,
    activity: ClockInActivity
){
    try {
        val param = RxHttp.postForm(url)
        params?.let { param.addAll(it) }
        // A Ref.BooleanRef so the error lambda can clear this flag.
        val ref = Ref.BooleanRef().apply { element = true }
        log("$url,请求参数:${gson.toJson(params)}")
        val result = param.toParser(ClockInListParser())
            .tryAwait(activity.clockInListErrorHandler(showToast, fail, common, refresh) { ref.element = false })
        if (ref.element) {
            ioToMain {
                // refresh replaces the list; otherwise the page is appended, using an empty list
                // when obj is null.
                if (refresh) activity.adapter?.setList(result?.obj)
                else activity.adapter?.addData(result?.obj ?: arrayListOf())
                // A null result counts as 0 items.
                activity.finishGetData(refresh, result?.obj?.size ?: 0)
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
