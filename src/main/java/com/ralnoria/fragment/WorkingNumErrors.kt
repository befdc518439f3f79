/*
 * Handles failures of the workingNum request on the fragment. A tagged ParseException clears the
 * user's workingNum, saves the user via updateUserDSL, resets the title text and calls common.
 * Other ParseExceptions show a toast when showToast is set. They send codes 401 and 210 to
 * exitAppLogin, and all other codes to fail and common. Errors that are not ParseExceptions are
 * logged and always reach fail and common.
 */
package com.ralnoria.fragment

import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.updateUserDSL
import java.text.MessageFormat
import java.util.concurrent.CancellationException

/**
 * @Description workingNum 请求失败处理
 */
suspend fun HomeFragment.handleWorkingNumError(
    error: Throwable,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?
) {
    try {
        if (error is ParseException) {
            log(error.toString())
            if (error.tag) {
                error.msg
                userBean?.workingNum = null
                updateUserDSL(userBean)
                requireView().findViewById<TextView>(R.id.title).text =
                    MessageFormat.format(getString(R.string.disinfection_running), null)
                common?.invoke()
            } else {
                if (showToast) {
                    showToastDSL(error.msg)
                }
                // On this path common is not invoked, unlike the 401/210 path in spaceListFailure.
                if (error.code == 401 || error.code == 210) {
                    ApiUrl.exitAppLogin()
                } else {
                    fail?.invoke(error.code, error.msg)
                    common?.invoke()
                }
            }
        } else {
            log(error)
            if (showToast) {
                showToastDSL(error.msg)
            }
            fail?.invoke(error.code, error.msg)
            common?.invoke()
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
