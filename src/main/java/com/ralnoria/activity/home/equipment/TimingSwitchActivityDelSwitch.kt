/*
 * Sends a form POST that deletes a timing switch and updates the activity's list when it succeeds.
 * The parameters are added to the request and logged. The response is parsed through an anonymous
 * ResponseParser<Any>, and tryAwait's error callback clears a local flag and handles the outcome
 * on the main thread. If the callback never runs, the flag stays true and the block after tryAwait
 * does the success work. Both success paths show a toast, remove the adapter row at position,
 * reveal btn_no once the list is empty and then call common.
 */
package com.ralnoria.activity.home.equipment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.tryAwait
import rxhttp.toParser

suspend fun TimingSwitchActivity.postDelSwitch(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?,
    position: Int
) {
    try {
        // Only the error callback clears this flag, and it does so synchronously before launching.
        // The flag therefore decides whether the success block below runs.
        var tag = true
        RxHttp.postForm(url)
            .apply {
                // With null params no form fields are added, but the log line still prints the
                // serialized null.
                if (params != null) addAll(params)
                log("$url,请求参数:${gson.toJson(params)}")
            }
            .toParser<Any>(object : ResponseParser<Any>() {})
            .tryAwait { e ->
                tag = false
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (e is ParseException) {
                            log(e.toString())
                            // A ParseException with tag set gets the same UI update as the success
                            // block below.
                            if (e.tag) {  //如果是成功走成功返回，处理成功数据
                                getMsg(e)
                                showToastDSL(R.string.successfully)
                                adapter?.removeAt(position)
                                // A null adapter counts as 0. For example, removing the only
                                // remaining row leaves a size of 0, which makes btn_no visible.
                                val count = adapter?.data?.size ?: 0
                                if (count == 0) {
                                    findViewById<ConstraintLayout>(R.id.btn_no).visibility = View.VISIBLE
                                }
                                common?.invoke()
                            } else {//失败走失败返回，处理失败数据
                                if (showToast) showToastDSL(getMsg(e))
                                // Codes 401 and 210 log the user out, and neither fail nor common
                                // is called.
                                if (getCode(e) == 401 || getCode(e) == 210) {
                                    ApiUrl.run { exitAppLogin() }
                                } else {
                                    fail?.invoke(getCode(e), getMsg(e))
                                    common?.invoke()
                                }
                            }
                        } else {
                            log(e)
                            if (showToast) showToastDSL(getMsg(e))
                            fail?.invoke(getCode(e), getMsg(e))
                            common?.invoke()
                        }
                    } catch (r: Exception) {
                        // Cancellation is rethrown. Other exceptions raised by the UI work are
                        // only logged.
                        if (r is CancellationException) throw r
                        log(r)
                    }
                }
            }
        //如果是成功走成功返回，处理成功数据
        if (tag) {
            // This runs only when tryAwait returned without calling its error callback.
            ioToMain {
                showToastDSL(R.string.successfully)
                adapter?.removeAt(position)
                val count = adapter?.data?.size ?: 0
                if (count == 0) {
                    findViewById<ConstraintLayout>(R.id.btn_no).visibility = View.VISIBLE
                }
                common?.invoke()
            }
        }
    } catch (r: Exception) {
        // Cancellation of the suspending call is rethrown. Any other failure while building or
        // awaiting the request is logged and then dropped.
        if (r is CancellationException) throw r
        log(r)
    }
}
