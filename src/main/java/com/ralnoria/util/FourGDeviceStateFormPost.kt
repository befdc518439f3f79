/*
 * Posts a form request through a generic ResponseParser and runs the caller's callbacks on the
 * main thread. On success it runs block, dismisses the waiting dialog, then runs common. On
 * failure, the tryAwait error lambda clears a shared flag so the success path is skipped. It then
 * launches a main-thread coroutine that picks a branch from the error's type, its tag and its
 * code.
 */
package com.ralnoria.util

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.api.ResponseParser
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class FourGDeviceStateFormPost(
    private val url: String,
    private val params: Map<String, Any?>?,
    private val showToast: Boolean,   // 是否弹出失败的提示
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val block: (() -> Unit)?,
    private val activity: BaseActivity
) {
    suspend fun execute() {
        try {
            var call = RxHttp.postForm(url)
            if (params != null) call.addAll(params)
            // Stays true only when tryAwait returns without calling the error lambda; it is
            // checked after the await to choose the success path.
            val tag = Ref.BooleanRef()
            tag.element = true
            log("$url,请求参数:${gson.toJson(params)}")
            val job = call.toParser(object : ResponseParser<Any>() {})
                .tryAwait {
                    // Cleared first so the success block after the await does not run for a failed
                    // request.
                    tag.element = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                // A tagged ParseException runs the same steps as success: block,
                                // then dismissWaiting, then common.
                                if (it.tag) {
                                    it.msg
                                    block?.invoke()
                                    activity.dismissWaiting()
                                    common?.invoke()
                                } else {
                                    if (showToast) showToastDSL(it.msg)
                                    // For code 401 or 210 the app goes to exitAppLogin and neither
                                    // fail nor common runs, though the toast above may already
                                    // show.
                                    if (it.code == 401 || it.code == 210) ApiUrl.exitAppLogin()
                                    else {
                                        fail?.invoke(it.code, it.msg)
                                        common?.invoke()
                                    }
                                }
                            } else {
                                // Non-ParseException errors read code and msg through the imported
                                // extensions; dismissWaiting is not called on this path or the
                                // untagged one.
                                log(it)
                                if (showToast) showToastDSL(it.msg)
                                fail?.invoke(it.code, it.msg)
                                common?.invoke()
                            }
                        } catch (e: Exception) {
                            // Rethrown so cancelling the launched coroutine is not hidden by the
                            // log.
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
            if (tag.element) {
                ioToMain {
                    block?.invoke()
                    activity.dismissWaiting()
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log(e)
        }
    }
}
