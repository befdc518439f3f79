/*
 * Requests a user's working count from url and hands the result to HomeFragment through two
 * handlers.
 */
package com.ralnoria.fragment

import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.tryAwait
import rxhttp.toParser

/**
 * 正在测量、工作中，自己的数量
 */
suspend fun updateWorkingNumRequest(
    url: String,
    params: MutableMap<String, Any>? = null,
    showToast: Boolean = true,
    fail: ((bean: Any?, errorMessage: String?) -> Unit)? = null,//请求失败，在主线程
    common: (() -> Unit)? = null,
    fragment: HomeFragment
) {
    try {
        val client = RxHttp.get(url)
        params?.let { client.addAll(it) }
        // Starts as true, and only UpdateWorkingNumFailHandler sets it to false, so exactly one of
        // the two outcomes goes on.
        val tag = Ref.BooleanRef()
        tag.element = true
        log("$url,请求参数:${gson.toJson(params)}")
        val workingNum: Int? = client.toParser(WorkingNumParser())
            .tryAwait(UpdateWorkingNumFailHandler(tag, showToast, fail, common, fragment))
        // On failure the flag is false and the fail handler has already taken over.
        if (tag.element) {
            ioToMain(UpdateWorkingNumSuccessHandler(workingNum, common, fragment))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine can stop, and any other exception is only
        // logged.
        if (e is CancellationException) throw e
        log(e)
    }
}
