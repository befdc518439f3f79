/*
 * Posts a form request for a page of list data and loads the result into the fragment's adapter.
 * The flag, callbacks and fragment are passed to GetDataOnFailure, and the success branch runs
 * only while that flag stays set.
 */
package com.ralnoria.fragment.welfare

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun WelfareFragment.requestGetData(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?,
    refresh: Boolean
) {
    try {
        val rxHttp = RxHttp.postForm(url).apply { params?.let { addAll(it) } }
        // Cleared by the error handler so the success block is skipped
        val canBeShowMessage = Ref.BooleanRef().apply { element = true }
        log("$url,请求参数:${gson.toJson(params)}")
        // Errors go to GetDataOnFailure rather than being thrown here, so bean is read with safe
        // calls below.
        val bean = rxHttp.toParser(GetDataParser()).tryAwait(
            GetDataOnFailure(
                canBeShowMessage,
                showToast,
                fail,
                common,
                refresh,
                this
            )
        )
        if (canBeShowMessage.element) {
            ioToMain {
                // A refresh replaces the whole list. Otherwise the page is appended, using an
                // empty list when bean or its obj is null.
                if (refresh) {
                    adapter?.setList(bean?.obj)
                } else {
                    adapter?.addData(bean?.obj ?: arrayListOf())
                }
                // With a null bean or obj, the count is 0, giving finishGetData(refresh, 0).
                finishGetData(refresh, bean?.obj?.size ?: 0)
                common?.invoke()
            }
        }
    } catch (e: Exception) {

        // Cancellation is rethrown so it still propagates, and any other exception is only logged.
        if (e is CancellationException) throw e

        log(e)
    }
}
