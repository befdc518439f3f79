/*
 * Turns the bean's temperature strings into indexed chart points and tracks their minimum and
 * maximum. It passes each bound through getScale, then on the main thread rescales and animates
 * chart4 and shows the reading with a ℃ suffix in tv4.
 */
package com.ralnoria.activity.home.device

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.db.williamchart.data.Scale
import com.ralnoria.bean.CreateReportViewBean
import com.ralnoria.ext.ioToMain

internal suspend fun CreateReportActivity.loadTemperatureChart(dataBean: CreateReportViewBean) {
    val list = ArrayList<Pair<String,Float>>()
    var min:Float?=null
    var max:Float?=null
    dataBean.temperature?.forEachIndexed { index, s ->
        val f = try {
            // Unparseable entries plot as 0f and also count toward min and max.
            s.toFloat()
        } catch (e: Exception) {
            0f
        }
        list.add(Pair(index.toString(),f))
        // The first point seeds both bounds; for values 21, 19, 23 this gives min 19 and max 23,
        // and with no values both stay null so the scale falls back to 0–10.
        min=min?.let{minOf(it,f)} ?: f
        max=max?.let { maxOf(it,f) } ?: f
    }
    min?.let {
        min=getScale(it,true)
    }
    max?.let {
        max=getScale(it,false)
    }
    val data = dataBean.getTemperatureData()
    ioToMain {
        chart4?.let { chart ->
            chart.scale = Scale(min ?: 0f, max ?: 10f)
            chart.animate(list)
        }
        val span = SpannableString(data+"℃").apply {
            setSpan(AbsoluteSizeSpan(13, true), 0, data.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 0, data.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv4?.text = span
    }
}
