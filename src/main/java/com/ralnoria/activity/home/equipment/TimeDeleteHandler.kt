/*
 * Handles a delete result. On success it removes the timer at its position through the activity,
 * passing whether its status is 1, and otherwise it shows the undelete toast.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.R
import com.ralnoria.bean.TimeBean
import com.ralnoria.ext.showToastDSL

class TimeDeleteHandler(
    private val activity: TimingSwitchActivity,
    private val timeBean: TimeBean,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.delTimer(timeBean.id, position, timeBean.status == 1)
        }else{
            activity.showToastDSL(R.string.undelete)
        }
    }
}
