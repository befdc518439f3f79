/*
 * Waits the given milliseconds, then ends the smartRefresh layout's refresh on the main thread;
 * cancellation is rethrown, other exceptions only logged.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.R
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun TimingSwitchActivity.finishGetDataAfterDelay(delayTime: Long){
    try {
        //延时函数，指定毫秒时间后执行finish
        delay(delayTime)
        ioToMain {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation working instead of logging it as an error.
        if (e is CancellationException) {
            throw e
        } else {//异常处理
            log(e)
        }
    }
}
