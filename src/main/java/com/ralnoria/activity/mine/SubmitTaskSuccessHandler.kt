/*
 * Runs the success path of a task submission. It marks the adapter row for the 1-based type as
 * done and refreshes it, then deletes that task's SpUtil keys. Next it credits points to the
 * stored user, saves the user and calls common.
 */
package com.ralnoria.activity.mine

import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import kotlinx.coroutines.CoroutineScope

class SubmitTaskSuccessHandler(
    private val activity: ClockInActivity,
    private val type: Int,
    private val result: Any?,
    private val common: (() -> Unit)?
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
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
        // Type 1 earns 20 points and any other type earns 5; a null integral starts from 0, so
        // type 1 on null gives 20.
        if (type == 1) {
            user?.apply { integral = 20 + (integral ?: 0) }
        } else {
            user?.apply { integral = 5 + (integral ?: 0) }
        }
        user.updateUserDSL()
        common?.invoke()
    }
}
