/*
 * Loops over the adapter list: while the activity is resumed, it stores the first item in
 * MedalCacheDB, removes it on the main thread, then calls loopData if the current source (network
 * or database) has no more data, else tryGetNextData, pausing 1.5 s per round.
 */
package com.ralnoria.activity.mine

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.room.oprate.MedalCacheDB

internal suspend fun MedalActivity.startLoopBody() {
    try {
        kotlinx.coroutines.delay(1000)
        //缓冲长度小于1,无需循环播放
        val adapterSize = adapter?.data?.size ?: 0
        if (adapterSize <= 0) {
            return
        }
        while (true) {
            // Polls every 300 ms so the loop holds while the activity is not resumed.
            while (!isResume) {
                kotlinx.coroutines.delay(300L)
            }
            MedalCacheDB.insert(arrayOf(adapter!!.data[0]))
            ioToMain {
                adapter?.removeAt(0)
            }
            if (fromNet) {
                if (!hasNetData) {
                    loopData()
                } else {
                    tryGetNextData()
                }
            } else {
                if (!hasDBData) {
                    loopData()
                } else {
                    tryGetNextData()
                }
            }
            kotlinx.coroutines.delay(1500)
        }
    } catch (e: Exception) {
        when (e) {
            is kotlinx.coroutines.CancellationException -> {
                throw e
            }
        }
        e.log()
    }
}
