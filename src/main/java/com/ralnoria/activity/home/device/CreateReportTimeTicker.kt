/*
 * Each invocation adds 60 to the activity's working time, then refreshes its time label and
 * progress from the new total.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.util.ContentUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 功能：生成报告计时器
 */
class CreateReportTimeTicker(private val activity:CreateReportActivity):(CoroutineScope) -> Unit {
    override fun invoke(p1: CoroutineScope) {
        activity.workingTime += 60
        activity.time?.text = ContentUtil.getDateStr(activity.workingTime)
        activity.showProgress( activity.workingTime)
    }
}
