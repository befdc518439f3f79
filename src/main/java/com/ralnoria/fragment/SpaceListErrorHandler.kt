/*
 * Handles a failed space-list request for HomeFragment with the same branching as the device-list
 * error path, but it acts on spaceAdapter and never touches btn_no. A tagged ParseException counts
 * as an empty page and calls finishGetData with 0 and then common. Other errors can show a toast,
 * and then either log out on codes 401 and 210 or call fail followed by common.
 */
package com.ralnoria.fragment

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException

fun HomeFragment.handleSpaceListError(
    error: Throwable,
    showToast: Boolean,
    fail: ((code: Int, error: String) -> Unit)?,
    common: (() -> Unit)?,
    refresh: Boolean
) {
    try {
        if (error is ParseException) {
            log(error.toString())
            if (error.tag) {
                error.getMsg()
                if (refresh) {
                    spaceAdapter?.setList(null)
                } else {
                    spaceAdapter?.addData(arrayListOf())
                }
                finishGetData(refresh, 0)
                common?.invoke()
            } else {
                if (showToast) showToastDSL(error.getMsg())
                if (error.getCode() == 401 || error.getCode() == 210) {
                    ApiUrl.exitAppLogin()
                } else {
                    fail?.invoke(error.getCode(), error.getMsg())
                    common?.invoke()
                }
            }
        } else {
            log(error)
            if (showToast) showToastDSL(error.getMsg())
            fail?.invoke(error.getCode(), error.getMsg())
            common?.invoke()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so it is not logged as an error.
        if (e is CancellationException) throw e
        log(e)
    }
}
