/*
 * Turns a report's humidity strings into indexed chart points and tracks their minimum and
 * maximum. Both bounds are rounded through getScale, and everything is handed to
 * HumidityChartUpdater on the main thread.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.bean.CreateReportViewBean
import com.ralnoria.ext.ioToMain

/**
 * 功能：[CreateReportActivity]湿度数据异步运算
 */
suspend fun CreateReportActivity.humidityJob(bean:CreateReportViewBean){
    val humidityDataList = ArrayList<Pair<String, Float>>()

    // 遍历数据中的湿度
    var minHumidity:Float? = null
    var maxHumidity:Float? = null

    bean.humidity?.forEachIndexed { index, it ->
        val data = try {
            it.toFloat()
        } catch (e: Exception) {
            // Unparsable values plot as 0, which can drag the minimum to 0.
            0F
        }
        humidityDataList.add(Pair(index.toString(),data))
        minHumidity = minHumidity?.let { minOf(it, data) }?:data
        maxHumidity = maxHumidity?.let { maxOf(it, data) }?:data
    }
    // When humidity is null or empty, both bounds stay null.
    minHumidity?.let {
        minHumidity = getScale(it, true)
    }
    maxHumidity?.let {
        maxHumidity = getScale(it, false)
    }

    ioToMain(HumidityChartUpdater(
        data = bean.getHumidityData(),
        min = minHumidity,
        max = maxHumidity,
        list = humidityDataList,
        activity = this@humidityJob
    )

    )
}
