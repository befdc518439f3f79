/*
 * Clears weekly task flags that have expired. It reads three saved timestamps once, then runs
 * three cleanup jobs in parallel on the IO dispatcher and awaits all of them. Cancellation is
 * rethrown, and any other exception is only logged.
 */
package com.ralnoria.util

import com.ralnoria.ext.isThisWeek
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.initTaskStatusRunIO() {
    try {
        val isEssayMills = SpUtil.getLong("isEssayMills")
        val isReportMills = SpUtil.getLong("isReportMills")
        val isMedalMills = SpUtil.getLong("isMedalMills")

        val job1 = async(Dispatchers.IO) {
            // A timestamp of zero or less means no essay mark was saved, so the week check is
            // skipped.
            if (isEssayMills > 0) {
                if (!isThisWeek(isEssayMills)) {//如果不是这周，过期了，删除保存的标记
                    SpUtil.delete("isEssay")
                    SpUtil.delete("isEssayMills")
                }
            }
        }

        val job2 = async(Dispatchers.IO) {
            clearReportStatus(isReportMills)
        }

        val job3 = async(Dispatchers.IO) {
            clearMedalStatus(isMedalMills)
        }

        job1.await()
        job2.await()
        job3.await()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
    }
}
