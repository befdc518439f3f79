/*
 * Posts a form to a URL and, on success, marks the fragment's sign-in bean as signed in and
 * credits points to the saved user. Success means copying loopNum into loop, saving it with
 * updateSignInDSL and adding ContentUtil.getIntegral(loop) to the user's integral. A tagged
 * ParseException runs the same success steps. Other errors are toasted, send 401 and 210 to
 * logout, or go to fail. common runs at the end of every path except logout. The local tag flag,
 * cleared by the error callback, decides whether the normal success block runs after tryAwait
 * returns.
 */
package com.ralnoria.fragment.welfare

import com.ralnoria.activity.home.device.ClickPostFormParser
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.updateSignInDSL

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 点击url
 */
suspend fun WelfareFragment.postClickUrlFormData(
    url: String,
    params: Map<String, Any?>? = null,
    showToast: Boolean = true,
    fail: ((code: Int, msg: String) -> Unit)? = null,
    common: (() -> Unit)? = null
) {
    try {
        // Params are added only when the map is non-null; a null map posts the form with no
        // fields.
        val request = RxHttp.postForm(url).apply {
            params?.let { addAll(it) }
        }
        var tag = true
        log("$url,请求参数:${gson.toJson(params)}")
        // tryAwait passes failures to this lambda instead of throwing, and tag is cleared here
        // synchronously so the check after the await knows the failure path has taken over.
        request.toParser(ClickPostFormParser()).tryAwait({ e ->
            tag = false
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    when (e) {
                        is ParseException -> {
                            log(e.toString())
                            if (e.tag) {
                                e.msg
                                // A tagged parse failure is handled as a successful sign-in,
                                // repeating the steps of the block after the await.
                                signInBean?.loop = signInBean?.loopNum
                                signInBean?.signIn = 1
                                updateSignInDSL(signInBean)
                                val user = SpUtil.user!!
                                // A null integral counts as 0, so if getIntegral returns 5 for the
                                // loop, integral 100 becomes 105, and null becomes 5.
                                user.integral =
                                    (user.integral ?: 0) + ContentUtil.getIntegral(
                                        signInBean!!.loop ?: 0
                                    )
                                SpUtil.saveUser(user)
                                common?.invoke()
                            } else {
                                if (showToast) {
                                    showToastDSL(e.msg)
                                }
                                if (e.code == 401 || e.code == 210) {
                                    ApiUrl.exitAppLogin()
                                } else {
                                    fail?.invoke(e.code, e.msg)
                                    common?.invoke()
                                }
                            }
                        }
                        else -> {
                            log(e)
                            if (showToast) {
                                showToastDSL(e.msg)
                            }
                            fail?.invoke(e.code, e.msg)
                            common?.invoke()
                        }
                    }
                } catch (e1: Exception) {
                    if (e1 is CancellationException) {
                        throw e1
                    }
                    log(e1)
                }
            }
        })
        // Runs only when the error callback never cleared tag, meaning the response parsed
        // normally.
        if (tag) ioToMain {
            signInBean?.loop = signInBean?.loopNum
            signInBean?.signIn = 1
            updateSignInDSL(signInBean)
            val user = SpUtil.user!!
            user.integral =
                (user.integral ?: 0) + ContentUtil.getIntegral(signInBean!!.loop ?: 0)
            SpUtil.saveUser(user)
            common?.invoke()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the caller's coroutine cancels properly; any other failure,
        // including a null user or bean hitting !!, is only logged.
        if (e is CancellationException) {
            throw e
        }
        log(e)
    }
}
