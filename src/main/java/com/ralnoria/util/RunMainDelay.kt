/*
 * Waits the given delay, then runs one tick inside ioToMain and passes the tick a continuation
 * that asks ContentUtil.loopRunStep for the next step.
 */
package com.ralnoria.util

import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

private suspend fun runMainDelay(
    mainDelayMillis: Long,
    onTick: (currentNumber: Int, onFinishIntercept: (loopType: Int) -> Unit) -> Unit,
    curNum: Int,
    activity: BaseActivity,
    num: Int,
    delayTime: Long,
    curTime: Long,
    onTimeOut: () -> Unit
) {
    try {
        delay(mainDelayMillis)
        ioToMain {
            onTick(curNum) { loopType ->
                if (loopType == 0) {
                    // Only loop type 0 continues the chain, with the step number moved up by one:
                    // a tick at 3 that passes 0 leads to step 4. Any other value ends it.
                    ContentUtil.loopRunStep(
                        activity,
                        curNum + 1,
                        num,
                        delayTime,
                        onTick,
                        curTime,
                        onTimeOut
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that cancelling the coroutine still stops the chain. Other
        // failures are only logged.
        if (e is CancellationException)
            throw e
        else
            e.log()
    }
}
