/*
 * Waits 60 seconds, then passes an InitViewTick to ioToMain every 60 seconds until it is cancelled
 * or an exception escapes.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

//定时刷新视图
internal suspend fun DeviceInfoActivity.periodicInitViewRefresh() {
        try {
            delay(60000L)
            while (true) {
                ioToMain(DeviceInfoActivity.InitViewTick(this))
                delay(60000L)
            }
        } catch (e: Exception) {
            // The try wraps the whole loop, so one logged failure stops all later view refreshes,
            // while cancellation is rethrown.
            if (e is CancellationException) throw e
            e.log()
        }
}
