/*
 * Waits delayTime milliseconds, then, inside ioToMain, ends the refresh animation of the
 * fragment's SmartRefreshLayout.
 */
package com.ralnoria.fragment

import com.ralnoria.R
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

//延迟关闭刷新动画
suspend fun HomeFragment.finishGetDataAfterDelay(delayTime: Long) {
    try {
        delay(delayTime)
        ioToMain {
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still stops; other errors are only logged.
        if (e is CancellationException) throw e else log(e)
    }
}
