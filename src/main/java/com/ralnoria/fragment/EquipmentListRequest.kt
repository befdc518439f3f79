/*
 * Fetches the device list for HomeFragment by posting params as a form, parsing the reply with
 * EquipmentListParser and pushing the items into the fragment's adapter. If tryAwait finishes
 * without calling its error callback, noError stays true and ioToMain refreshes or appends the
 * list, toggles btn_no, then calls finishGetData and common. A failure instead runs the callback,
 * which branches on the error on the main dispatcher. A tagged ParseException counts as an empty
 * page, codes 401 and 210 call ApiUrl.exitAppLogin, and any other error calls fail and then
 * common.
 */
package com.ralnoria.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

suspend fun HomeFragment.requestEquipmentList(
    url: String,
    params: Map<String, Any?>?,
    showToast: Boolean,
    fail: ((code: Int, error: String) -> Unit)? = null,
    common: (() -> Unit)? = null,
    refresh: Boolean
) {
    try {
        val request = RxHttp.postForm(url).apply {
            params?.let { addAll(it) }
        }
        log("$url,请求参数:${gson.toJson(params)}")
        // Only the error callback sets this to false, so the update block below runs only when no
        // error reached that callback.
        var noError = true
        val msgWrapper: BaseListDataBean<DeviceListBean>? =
            request.toParser(EquipmentListParser()).tryAwait({
                noError = false
                // The handling is launched on the main dispatcher so the adapter and view calls
                // run on the UI thread, separate from the calling coroutine.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (it is ParseException) {
                            log(it.toString())
                            // A tagged ParseException is handled like a successful empty reply:
                            // clear on refresh, append nothing on load-more, and report 0 items.
                            if (it.tag) {
                                it.getMsg()
                                if (refresh) {
                                    adapter?.setList(null)
                                    // The same size check as the success path decides whether the
                                    // btn_no layout is shown after clearing.
                                    if (adapter?.data?.size == 0) {
                                        requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility =
                                            View.VISIBLE
                                    } else {
                                        requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility =
                                            View.GONE
                                    }
                                } else {
                                    adapter?.addData(arrayListOf())
                                }
                                finishGetData(refresh, 0)
                                common?.invoke()
                            } else {
                                if (showToast) showToastDSL(it.getMsg())
                                // Codes 401 and 210 log the user out and skip both fail and
                                // common.
                                if (it.getCode() == 401 || it.getCode() == 210) {
                                    ApiUrl.exitAppLogin()
                                } else {
                                    fail?.invoke(it.getCode(), it.getMsg())
                                    common?.invoke()
                                }
                            }
                        } else {
                            // Any error that is not a ParseException goes straight to fail and
                            // common, using the getCode and getMsg extensions for its code and
                            // message.
                            log(it)
                            if (showToast) showToastDSL(it.getMsg())
                            fail?.invoke(it.getCode(), it.getMsg())
                            common?.invoke()
                        }
                    } catch (ee: Exception) {
                        // Cancellation is rethrown so it propagates instead of being logged like
                        // an ordinary failure.
                        if (ee is CancellationException) throw ee
                        log(ee)
                    }
                }
            })
        if (noError) {
            ioToMain {
                if (refresh) {
                    // A refresh replaces the whole list, so a null obj is passed to setList as
                    // null.
                    adapter?.setList(msgWrapper?.obj)
                    if (adapter?.data?.size == 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility =
                            View.GONE
                    }
                } else {
                    // Load-more always appends a non-null list, using an empty one when the body
                    // or obj is null.
                    if (adapter != null) adapter!!.addData(msgWrapper?.obj ?: arrayListOf())
                }
                // This reports the number of items received, for example 0 when the body or its
                // obj is null.
                finishGetData(refresh, msgWrapper?.obj?.size ?: 0)
                common?.invoke()
            }

        }

    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
