/*
 * Posts a form request for a device list, parses it with ResponseParser, and then either refreshes
 * the device info screen or handles the error. Failures are handled in a main-thread coroutine and
 * clear a local flag, so the success handling is skipped. On success, the bean replaces dataBean
 * before initView runs.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.ext.getGson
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

internal suspend fun DeviceInfoActivity.postDeviceList(
    url: String, params: MutableMap<String, Any?>? = null,
    showToast: Boolean = true, fail: ((Int, String) -> Unit)? = null,
    common: (() -> Unit)? = null
) {
    try {
        val rxHttp = RxHttp.postForm(url)

        // Cleared when the request fails, so the success handling is skipped
        var tag = true

        if (params != null) {
            rxHttp.addAll(params)
        }

        log(url + ",请求参数:" + getGson().toJson(params))

        val returnBean: DeviceListBean? = rxHttp.toParser<DeviceListBean?>(object :
            ResponseParser<DeviceListBean?>() {})
            .tryAwait {
                tag = false
                // Error handling is launched on the main thread because it shows toasts and runs
                // UI callbacks, and GlobalScope does not tie it to the caller's scope.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (it is ParseException) {
                            log(it.toString())
                            // A ParseException with tag set is handled quietly: no toast and no
                            // fail callback, only common.
                            if (it.tag) {
                                getMsg(it)
                                common?.invoke()
                            } else {
                                if (showToast) {
                                    showToastDSL(getMsg(it))
                                }
                                // Codes 401 and 210 force a logout through ApiUrl.exitAppLogin and
                                // skip both fail and common.
                                if (getCode(it) == 401 || getCode(it) == 210) {
                                    ApiUrl.exitAppLogin()
                                } else {
                                    fail?.invoke(getCode(it), getMsg(it))
                                    common?.invoke()
                                }
                            }
                        } else {
                            log(it)
                            if (showToast) {
                                showToastDSL(getMsg(it))
                            }
                            fail?.invoke(getCode(it), getMsg(it))
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so it still propagates; any other error thrown
                        // by a callback is only logged.
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
                return@tryAwait
            }

        if (tag) {
            ioToMain {
                // A null bean leaves the existing dataBean and view untouched, but common still
                // runs.
                if (returnBean != null) {
                    dataBean = returnBean
                    initView()
                }
                common?.invoke()
            }
        }

    } catch (throwable: Exception) {
        if (throwable is CancellationException) throw throwable
        log(throwable)
    }
}
