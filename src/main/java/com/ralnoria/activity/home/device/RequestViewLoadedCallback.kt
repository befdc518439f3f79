/*
 * Function object that ignores its CoroutineScope argument and calls initChart, then
 * dismissWaiting, on the given CreateReportActivity.
 */
package com.ralnoria.activity.home.device

import kotlinx.coroutines.CoroutineScope

internal class RequestViewLoadedCallback (private val activity: CreateReportActivity):
    (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        activity.initChart()
        activity.dismissWaiting()
    }
}
