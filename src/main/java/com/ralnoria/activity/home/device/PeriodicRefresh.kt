/*
 * Starting one minute in, hands a CreateReportTimeTicker to ioToMain every 60000 ms. The loop ends
 * only on cancellation, which is rethrown, or on another exception, which is logged.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/** 需要定期刷新*/
suspend fun CreateReportActivity.periodicRefresh(){
    try {
        delay(60000L)
        while (true) {
            ioToMain(CreateReportTimeTicker(this@periodicRefresh))
            delay(60000L)
        }
    }  catch (e:Exception){
        if (e is CancellationException) throw e
        log(e)
    }
}
