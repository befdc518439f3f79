/*
 * Fetches sign-in data with a GET request and passes the result to getSignInLiveData with a new
 * SignInLiveDataObserver. The tryAwait error lambda clears the shared flag and handles the failure
 * in a separate main-thread coroutine. Depending on the error, that coroutine either loads null
 * sign-in data, shows a toast, calls fail and common, or logs out. The success branch runs only if
 * no error cleared the flag.
 */
package com.ralnoria.fragment.welfare

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.welfare.SignInBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.getSignInLiveData
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

//签到
suspend fun WelfareFragment.requestSignInData(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?
) {
    try {
        val rxHttp = RxHttp.get(url).apply { params?.let { addAll(it) } }
        // Cleared by the error handler so the success block is skipped
        val canBeShowMessage = Ref.BooleanRef().apply { element = true }
        log("$url,请求参数:${gson.toJson(params)}")
        val bean = rxHttp.toParser(object : ResponseParser<SignInBean>() {}).tryAwait(
            {
                // The launch below is not awaited, so this assignment is what the check after
                // tryAwait sees.
                canBeShowMessage.element = false

                // Runs in GlobalScope on the main dispatcher, so this work is not tied to the
                // calling coroutine and is not cancelled with it.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        when (it) {
                            is ParseException -> {

                                log(it.toString())

                                // A tagged ParseException still calls getSignInLiveData, passing
                                // null data, then dismisses waiting and calls common, and no toast
                                // or fail callback runs.
                                if (it.tag) {
                                    it.msg
                                    this@requestSignInData.getSignInLiveData(
                                        null,
                                        SignInLiveDataObserver(this@requestSignInData)
                                    )
                                    dismissWaiting()
                                    common?.invoke()
                                } else {
                                    if (showToast)
                                        showToastDSL(it.msg)
                                    // Codes 401 and 210 call ApiUrl.exitAppLogin and skip both
                                    // fail and common. For example, code 500 instead reaches
                                    // fail(500, msg) and then common.
                                    if (it.code == 401 || it.code == 210)
                                        ApiUrl.exitAppLogin()
                                    else {
                                        fail?.invoke(it.code, it.msg)
                                        common?.invoke()
                                    }
                                }
                            }
                            else -> {
                                // Any other exception is logged, shown as a toast if requested,
                                // and reported through fail using the code and msg extensions,
                                // then common is called.
                                log(it)
                                if (showToast)
                                    showToastDSL(it.msg)
                                fail?.invoke(it.code, it.msg)
                                common?.invoke()
                            }
                        }

                    } catch (e: Exception) {
                        // Errors thrown by the callbacks inside the launched coroutine are logged
                        // here instead of escaping GlobalScope.
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }
        )
        if (canBeShowMessage.element) {
            ioToMain {
                // Waiting is dismissed only after the observer has been given the parsed bean.
                getSignInLiveData(bean, SignInLiveDataObserver(this@requestSignInData))
                dismissWaiting()
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
