/*
 * Posts a form request and hands each outcome to a helper class: DeviceSwitchParser parses the
 * response, DeviceSwitchErrorHandler is given to tryAwait for failures, and DeviceSwitchIoToMain
 * handles success. A shared boolean flag, set true before the call, is passed to the error
 * handler. The success helper is scheduled through ioToMain only if the flag still reads true
 * after the await. Any exception other than cancellation is logged and dropped.
 */
package com.ralnoria.util

import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class DeviceSwitchFormPost(
    private val url: String,
    private val params: Map<String, Any?>?,
    private val showToast: Boolean,   // 是否弹出失败的提示
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val block: (() -> Unit)?,
    private val activity: BaseActivity,
    private val deviceId: String?
) {
    suspend fun execute() {
        try {
            var call = RxHttp.postForm(url)
            if (params != null) call.addAll(params)
            // The flag is shared with the error handler so a failure can stop the success path
            // from running; it must read true before the await starts.
            val tag = Ref.BooleanRef()
            tag.element = true
            log("$url,请求参数:${gson.toJson(params)}")
            val deferred = call.toParser(DeviceSwitchParser())
                .tryAwait(
                    DeviceSwitchErrorHandler(
                        tag,
                        showToast,
                        fail,
                        common,
                        block,
                        activity,
                        deviceId
                    )
                )
            if (tag.element) {
                ioToMain(
                    DeviceSwitchIoToMain(
                        deferred,
                        common,
                        block,
                        activity,
                        deviceId
                    )
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still cancels normally; other
            // exceptions stop here after being logged.
            if (e is CancellationException) throw e
            log(e)
        }
    }
}
