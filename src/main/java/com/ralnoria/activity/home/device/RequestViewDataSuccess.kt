/*
 * Applies a parsed CreateReportViewBean to the activity by storing it as dataBean and rebuilding
 * the chart, then runs common.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.bean.CreateReportViewBean
import kotlinx.coroutines.CoroutineScope

class RequestViewDataSuccess : (CoroutineScope) -> Unit {

    private val result: CreateReportViewBean?
    private val common: (() -> Unit)?
    private val activity: CreateReportActivity

    constructor(
        result: Any?,
        common: (() -> Unit)?,
        activity: CreateReportActivity
    ) {
        // A null result is kept, so initChart then runs with no data. A value of another type
        // throws on this cast.
        this.result = result as CreateReportViewBean?
        this.common = common
        this.activity = activity
    }

    override fun invoke(p1: CoroutineScope) {
        activity.dataBean = result
        activity.initChart()
        common?.invoke()
    }
}
