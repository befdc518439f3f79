/*
 * Posts a form request for the space list and fills spaceAdapter from the parsed result.
 * postSpaceList builds the form from params and awaits SpaceListParser through tryAwait. On
 * success it replaces the list on refresh or appends on load-more, then calls finishGetData and
 * common. If tryAwait's error handler runs, success is cleared and spaceListFailure is launched on
 * the main dispatcher. That handler ends loading, treats a tagged ParseException as an empty
 * result, sends codes 401 and 210 to exitAppLogin and passes other errors to fail.
 */
package com.ralnoria.fragment

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.SpaceBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.RxHttpFormParam
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * @Description 太空仓列表
 */
suspend fun HomeFragment.postSpaceList(
    url: String, params: Map<String, Any?>?, showToast: Boolean,
    fail: ((Int, String) -> Unit)?, common: (() -> Unit)?, refresh: Boolean
) {
    try {
        val param: RxHttpFormParam = RxHttp.postForm(url).apply {
            params?.let { addAll(it) }
        }
        // Cleared inside the error handler so that the adapter is not touched after a failed
        // request.
        var success = true
        log("$url,请求参数:${gson.toJson(params)}")
        val result =
            param.toParser(SpaceListParser()).tryAwait { error: Throwable ->
                success = false
                // The failure handler updates the adapter and views, so it runs on
                // Dispatchers.Main; being in GlobalScope, it is not cancelled with this coroutine.
                GlobalScope.launch(Dispatchers.Main) {
                    spaceListFailure(
                        error,
                        showToast,
                        fail,
                        common,
                        refresh
                    )
                }
            }
        if (success) {
            ioToMain {
                val list = result as List<SpaceBean>?
                if (refresh) {
                    spaceAdapter?.setList(list)
                } else {
                    // A null result on load-more appends an empty list, so the existing items
                    // stay.
                    spaceAdapter?.addData(list ?: arrayListOf())
                }
                // The loaded count goes to finishGetData, and a null list counts as 0.
                finishGetData(refresh, list?.size ?: 0)
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
/**
 * @Description 太空仓列表请求失败处理
 */
fun HomeFragment.spaceListFailure(
    error: Throwable, showToast: Boolean, fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?, refresh: Boolean
) {
    try {
        // Loading is finished with a count of 0 before any branch can return early.
        finishGetData(refresh, 0)
        // A tagged ParseException is an empty result: the list is cleared on refresh and no error is shown.
        if (error is ParseException && error.tag) {
            if (refresh) spaceAdapter?.setList(null)
            common?.invoke()
            return
        }
        if (showToast) {
            showToastDSL(error.msg)
        }
        // For 401 and 210, exitAppLogin runs instead of fail; common still runs on both paths.
        if (error is ParseException && (error.code == 401 || error.code == 210)) {
            ApiUrl.exitAppLogin()
        } else {
            fail?.invoke(error.code, error.msg)
        }
        common?.invoke()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
