/*
 * Function object for CreateReportActivity that ignores its scope and runs initChart, then
 * dismissWaiting, the same steps as RequestViewLoadedCallback.
 */
package com.ralnoria.activity.home.device

import kotlinx.coroutines.CoroutineScope

internal class RequestViewRetryCallback  (private val activity: CreateReportActivity):
    (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        activity.initChart()
        activity.dismissWaiting()
    }
}
