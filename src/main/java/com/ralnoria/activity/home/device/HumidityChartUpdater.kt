/*
 * Applies humidity results to the activity's views. It rescales chart5 to min and max, using 0 and
 * 10 when either is null, and animates the label/value points. It then shows data followed by a
 * percent sign in tv5.
 */
package com.ralnoria.activity.home.device

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.db.williamchart.data.Scale
import kotlinx.coroutines.CoroutineScope

internal class HumidityChartUpdater(
    private val activity: CreateReportActivity,
    private val data: String,
    private val min: Float?,
    private val max: Float?,
    private val list: List<Pair<String, Float>>
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        activity.chart5?.let { chart ->
            chart.scale = Scale(min ?: 0f, max ?: 10f)
            chart.animate(list)
        }
        val span = SpannableString(data + "%").apply {
            // Both spans end at data.length, so only the number is 13dp and bold; for "45",
            // indices 0–2 of "45%" are styled and the "%" keeps the view's defaults.
            setSpan(AbsoluteSizeSpan(13, true), 0, data.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 0, data.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        activity.tv5?.text = span
    }
}
