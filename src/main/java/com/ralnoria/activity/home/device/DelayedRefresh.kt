/*
 * Clears the refreshing indicator of the root SwipeRefreshLayout after the given delay, and logs
 * any failure except coroutine cancellation.
 */
package com.ralnoria.activity.home.device

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnoria.R
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun DeviceInfoActivity.delayedRefresh(delayTime: Long) {
        try {
            delay(delayTime)
            ioToMain {
                findViewById<SwipeRefreshLayout>(R.id.root).apply {
                    isRefreshing = false
                }
            }
        } catch (e: Exception) {
            // Rethrowing cancellation keeps the caller's coroutine cancelling normally instead of
            // the exception being logged and swallowed.
            if (e is CancellationException) throw e
            e.log()
        }
}
