/*
 * Routes a login failure. A ParseException with tag set only dismisses the waiting indicator and
 * runs common. Other ParseExceptions may show a toast, and codes 401 or 210 call
 * ApiUrl.exitAppLogin without invoking fail or common. Any other error is logged, optionally
 * toasted, then passed to fail and common. Exceptions raised while handling are logged, except
 * cancellation, which is rethrown.
 */
package com.ralnoria.util

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

import java.util.concurrent.CancellationException

fun handleWxLoginFailure(error: Throwable, showToast: Boolean, fail: ((Int, String) -> Unit)?, common: (() -> Unit)?, activity: BaseActivity, uniqid: String, nickname: String, head: String, wxUnionid: String) {
    try {
        if (error is ParseException) {
            log(error.toString())
            if (error.tag) {
                getMsg(error)
                activity.dismissWaiting()
                common?.invoke()
            } else {
                if (showToast) {
                    showToastDSL(getMsg(error))
                }
                if (getCode(error) == 401 || getCode(error) == 210) {
                    ApiUrl.exitAppLogin()
                } else {
                    fail?.invoke(getCode(error), getMsg(error))
                    common?.invoke()
                }
            }
        } else {
            error.log()
            if (showToast) {
                showToastDSL(getMsg(error))
            }
            fail?.invoke(getCode(error), getMsg(error))
            common?.invoke()
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        e.log()
    }
}
