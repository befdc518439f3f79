/*
 * Fetches clock-in sign-in data with a GET request and feeds the result into ClockInActivity. The
 * response is parsed by ClockInActivityGetDataParser. The local flag tag is shared between the
 * tryAwait error block and the code after the await, and it decides whether the success path runs.
 * The success path and tagged ParseException failures both end in getSignInLiveData with
 * clockInSignInCallback, and then common runs.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.welfare.SignInBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.getSignInLiveData

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun ClockInActivity.requestClockInData(
    url: String, params: Map<String, Any?>?, showToast: Boolean,
    fail: ((code: Int, error: String) -> Unit)?,
    common: (() -> Unit)?
) {
    try {
        // Cleared when the request fails, so the success path is skipped
        var tag = true
        // Query parameters are added only when params is non-null, and they are logged as JSON
        // before the request is sent.
        val data = RxHttp.get(url).apply {
            params?.let { addAll(it) }
            log("$url,请求参数:${gson.toJson(params)}")
        }
            .toParser(ClockInActivityGetDataParser())
            .tryAwait {
                // The flag is cleared synchronously, before the main-thread work is launched, so
                // the check after the await already sees it.
                tag = false
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        // A tagged ParseException counts as a soft failure: the sign-in state is
                        // still refreshed, with null data and no toast.
                        if (it is ParseException) {
                            log(it.toString())
                            if (it.tag) {
                                // The message is read but not shown for tagged errors
                                it.msg
                                getSignInLiveData(
                                    this@requestClockInData,
                                    null,
                                    clockInSignInCallback(this@requestClockInData)
                                )
                                common?.invoke()
                            } else {
                                if (showToast) showToastDSL(it.msg)
                                when (it.code) {
                                    // Codes 401 and 210 end the login session and skip both fail
                                    // and common.
                                    401, 210 -> ApiUrl.exitAppLogin()
                                    else -> {
                                        fail?.invoke(it.code, it.msg)
                                        common?.invoke()
                                    }
                                }
                            }
                        } else {
                            log(it)
                            if (showToast) showToastDSL(it.msg)
                            fail?.invoke(it.code, it.msg)
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine still stops; any other
                        // exception inside the handler is only logged.
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }
        // When no error callback ran, tag stays true and data holds the parsed response.
        if (tag) {
            ioToMain {
                getSignInLiveData(
                    this@requestClockInData,
                    data,
                    clockInSignInCallback(this@requestClockInData)
                )
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
