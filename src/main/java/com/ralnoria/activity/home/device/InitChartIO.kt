/*
 * Runs the temperature and humidity loaders concurrently on IO for the activity's dataBean. After
 * both finish, it calls getData through ioToMain; when dataBean is null it does nothing.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

 internal suspend fun CoroutineScope.initChartIO(activity: CreateReportActivity) {
    try {
        activity.dataBean?.let { dataBean ->
            val t4 = async(Dispatchers.IO) {
                activity.loadTemperatureChart(dataBean)
            }
            val t5 = async(Dispatchers.IO) {
                activity.humidityJob(dataBean)
            }
            t4.await()
            t5.await()
            ioToMain {
                activity.getData()
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so it keeps propagating; any other failure is only logged.
        if (e is CancellationException) throw(e)
        log(e)
    }
}
