/*
 * Delivers a successful device-history result to the activity. The raw parser result is cast to
 * DeviceHistoryListBean of DeviceHistory4GBean. The report is then filled on the IO dispatcher,
 * and common is invoked.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.bean.DeviceHistory4GBean
import com.ralnoria.bean.DeviceHistoryListBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequestViewDataPostSuccess : (CoroutineScope) -> Unit {

    private val result: DeviceHistoryListBean<DeviceHistory4GBean>?
    private val common: (() -> Unit)?
    private val activity: CreateReportActivity

    constructor(
        result: Any?,
        common: (() -> Unit)?,
        activity: CreateReportActivity
    ) {
        // This is an unchecked cast. A null result passes through, while a non-null value of
        // another class throws ClassCastException here.
        this.result = result as DeviceHistoryListBean<DeviceHistory4GBean>?
        this.common = common
        this.activity = activity
    }

    override fun invoke(p1: CoroutineScope) {
        // fillReportBean is launched on IO and common runs right away, so common does not
        // wait for it.
        GlobalScope.launch(Dispatchers.IO) { activity.fillReportBean(result) }
        common?.invoke()
    }
}
