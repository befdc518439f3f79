/*
 * Sorts device history datapoints by stream id into four string lists, stores them in dataBean as
 * a CreateReportViewBean, then hands RequestViewLoadedCallback to ioToMain. A null history leaves
 * every list empty but still builds the bean and fires the callback.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.bean.CreateReportViewBean
import com.ralnoria.bean.OnenetDeviceHistoryDataBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException

suspend fun CreateReportActivity.buildReportData(it:OnenetDeviceHistoryDataBean?){
    try {
        val ch2o = ArrayList<String>()
        val tvoc = ArrayList<String>()
        val temperature = ArrayList<String>()
        val humidity = ArrayList<String>()

        // Streams with any other id are skipped, and the "temprature" id fills the temperature
        // list.
        it?.datastreams?.forEach {
            when(it.id){
                "ch2o" -> it.datapoints.forEach {
                    ch2o.add("${it.value}")
                }
                "tvoc" -> it.datapoints.forEach {
                    tvoc.add("${it.value}")
                }
                "humidity" -> it.datapoints.forEach {
                    humidity.add("${it.value}")
                }
                "temprature" -> it.datapoints.forEach {
                    temperature.add("${it.value}")
                }
            }
        }
        dataBean = CreateReportViewBean(ch2o,null,temperature,humidity,tvoc)
        ioToMain(RequestViewLoadedCallback(this@buildReportData))
    }  catch (e:Exception){
        // Cancellation is rethrown so the calling coroutine can stop, while other errors are only
        // logged.
        if (e is CancellationException) throw e
        log(e)
    }
}
