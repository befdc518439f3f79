/*
 * Handles a failed task submission by clearing the shared tag flag at once, then deciding on the
 * main dispatcher. A ParseException with tag set is treated as success: the task row is marked
 * done, its SpUtil keys are deleted, points are added and the user saved. Codes 401 and 210 exit
 * to login; other errors toast when asked and reach fail and common.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubmitTaskErrorHandler(
    private val activity: ClockInActivity,
    private val type: Int,
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // This runs on the calling thread before the coroutine starts, so the caller sees the flag
        // reset even if the launched work runs later.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                if (error is ParseException) {
                    error.toString().log()
                    if (error.tag) {
                        error.msg
                        // type is 1-based, so type 1 maps to adapter row 0; a null adapter makes
                        // !! throw, and the catch below logs it.
                        activity.taskAdapter!!.data[type - 1].done = true
                        activity.taskAdapter?.notifyItemChanged(type - 1)
                        when (type) {
                            1 -> {
                                SpUtil.delete("isTime")
                            }

                            2 -> {
                                SpUtil.delete("isReport")
                                SpUtil.delete("isReportMills")
                            }

                            3 -> {
                                SpUtil.delete("isEssay")
                                SpUtil.delete("isEssayMills")
                            }

                            4 -> {
                                SpUtil.delete("isMedal")
                                SpUtil.delete("isMedalMills")
                            }
                        }
                        val user = SpUtil.user
                        // Type 1 adds 20 points and any other type adds 5, with a null integral
                        // counted as 0; for example, type 3 with a null integral gives 5.
                        if (type == 1) {
                            user?.apply { integral = 20 + (integral ?: 0) }
                        } else {
                            user?.apply { integral = 5 + (integral ?: 0) }
                        }
                        user.updateUserDSL()
                        common?.invoke()
                    } else {
                        if (showToast) error.msg.showToastDSL()
                        // These two codes go to the login exit and skip both the fail and common
                        // callbacks.
                        if (error.code == 401 || error.code == 210) ApiUrl.exitAppLogin()
                        else {
                            fail?.invoke(error.code, error.msg)
                            common?.invoke()
                        }
                    }
                } else {
                    error.log()
                    if (showToast) error.msg.showToastDSL()
                    fail?.invoke(error.code, error.msg)
                    common?.invoke()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends; any other exception is only
                // logged.
                if (e is CancellationException) throw e
                e.log()
            }
        }
    }
}
