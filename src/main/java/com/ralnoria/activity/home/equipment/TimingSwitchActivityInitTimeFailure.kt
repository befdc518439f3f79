/*
 * Handles a failed time-list load for TimingSwitchActivity. A ParseException with tag set counts
 * as an empty result: the list is cleared on refresh or given nothing more when loading further
 * pages, then finishGetData runs with 0 and common is called. Other ParseExceptions may toast,
 * then either log out on codes 210 and 401 or report through fail and common; any other throwable
 * is logged and reported the same way.
 */
package com.ralnoria.activity.home.equipment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException

internal fun TimingSwitchActivity.initTimeFailure(e:Throwable,
                                                  showToast: Boolean,
                                                  fail: ((code: Int, msg: String) -> Unit)?,
                                                  common: (() -> Unit)?,
                                                  refresh:Boolean){
    try {
        if (e is ParseException) {
            log(e.toString())
            if (e.tag) {
                e.msg
                // isFullPage becomes true only when pageSize is 0.
                isFullPage = pageSize == 0
                if (refresh) {
                    adapter?.setList(null)
                    // After setList(null) the size is normally 0, so btn_no is shown; a null
                    // adapter makes the comparison false and hides it.
                    if (adapter?.data?.size == 0) {
                        findViewById<ConstraintLayout>(R.id.btn_no).visibility = View.VISIBLE

                    } else {
                        findViewById<ConstraintLayout>(R.id.btn_no).visibility = View.GONE
                    }
                } else {
                    adapter?.addData(mutableListOf())

                }
                finishGetData(refresh, 0)
                common?.invoke()
            } else {
                if (showToast) {
                    e.msg.showToastDSL()
                }
                // Both logout codes skip fail and common entirely.
                when (e.code) {
                    210->{
                        ApiUrl.exitAppLogin()
                    }
                    401 -> {
                        ApiUrl.exitAppLogin()
                    }
                    else -> {
                        fail?.invoke(e.code, e.msg)
                        common?.invoke()
                    }
                }
            }
        } else {
            // Non-parse errors are always logged and reported, whatever their code.
            log(e)
            if (showToast) {
                e.msg.showToastDSL()
            }
            fail?.invoke(e.code, e.msg)
            common?.invoke()
        }
    } catch (ex: Exception) {
        if (ex is CancellationException) {
            throw ex
        } else {//异常处理
            log(ex)
        }
    }
}
