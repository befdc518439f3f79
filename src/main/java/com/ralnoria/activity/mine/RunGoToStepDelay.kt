/*
 * Waits delayTime milliseconds, then sets the activity's canDo flag to true through ioToMain.
 */
package com.ralnoria.activity.mine

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun runGoToStepDelay(
    activity: ClockInActivity,
    delayTime: Long
) {
    try {
        delay(delayTime)
        ioToMain {
            activity.canDo = true
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops; other exceptions are only logged.
        if (e is CancellationException) throw e
        e.log()
    }
}
