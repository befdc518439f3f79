/*
 * Turns a device-history response into the report screen's view bean. It collects each known
 * datastream's points as strings and stores the result in the activity's dataBean. It then passes
 * a RequestViewRetryCallback to ioToMain. Errors are logged, except coroutine cancellation, which
 * is rethrown.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.bean.CreateReportViewBean
import com.ralnoria.bean.DeviceHistory4GBean
import com.ralnoria.bean.DeviceHistoryListBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log

import java.util.concurrent.CancellationException

 // 填充数据
 suspend fun CreateReportActivity.fillReportBean(bean: DeviceHistoryListBean<DeviceHistory4GBean>?) {
     try {
         val ch2o = arrayListOf<String>()
         val tvoc = arrayListOf<String>()
         val humidity = arrayListOf<String>()
         val temperature = arrayListOf<String>()
         // A null bean or null datastreams leaves all lists empty, and ids that are not listed
         // below are ignored.
         bean?.datastreams?.forEach {
             when (it.id) {
                 "ch2o" -> it.datapoints?.forEach { data -> ch2o.add(data.value.toString()) }
                 "tvoc" -> it.datapoints?.forEach { data -> tvoc.add(data.value.toString()) }
                 "humidity" -> it.datapoints?.forEach { data -> humidity.add(data.value.toString()) }
                 "temprature" -> it.datapoints?.forEach { data -> temperature.add(data.value.toString()) }
             }
         }
         // PM25 is always null, because no datastream is mapped to it.
         dataBean = CreateReportViewBean(
             formaldehyde = ch2o,
             PM25 = null,
             temperature = temperature,
             humidity = humidity,
             tvoc = tvoc
         )
         ioToMain(RequestViewRetryCallback(this))
     } catch (e: Exception) {
         // Rethrowing CancellationException lets coroutine cancellation propagate instead of being
         // logged and swallowed.
         if (e is CancellationException) throw e
         log(e)
     }
 }
