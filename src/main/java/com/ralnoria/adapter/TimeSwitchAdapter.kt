/*
 * Binds scheduled power on/off entries: a repeat label, a sentence with the on and off times, and
 * a switch showing the status. The sentence is built in Chinese or English from the hosting
 * BaseActivity's language, and spans at fixed character offsets make both times black and 16dp.
 */
package com.ralnoria.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.SwitchCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.TimeBean
import com.ralnoria.ext.getRealPositionDSL

class TimeSwitchAdapter : BaseQuickAdapter<TimeBean, BaseViewHolder>(R.layout.item_time_switch),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TimeBean) {
        // A cycle of 0 shows every_day, and any other value shows only_open_once.
        holder.setText(
            R.id.tv,
            if (item.cycle == 0) context.getString(R.string.every_day) else context.getString(R.string.only_open_once)
        )
        // The cast requires the adapter's context to be a BaseActivity, or it throws
        // ClassCastException.
        val ts =
            if ((context as BaseActivity).getLanguage() == "zh") {
                // The fixed span offsets hold only while each field formats to exactly two digits,
                // which %02d gives for values 0 to 99; a value of 100 shifts every later index.
                val switchOnH = String.format("%02d", item.switchOnH.toInt())
                val switchOnM = String.format("%02d", item.switchOnM.toInt())
                val switchOffH = String.format("%02d", item.switchOffH.toInt())
                val switchOffM = String.format("%02d", item.switchOffM.toInt())
                SpannableString("$switchOnH:$switchOnM" + "开机，" + "$switchOffH:$switchOffM" + "关机").apply {
                    // In "HH:MM开机，HH:MM关机" the first time is at 0 to 5, the next three characters
                    // are text, and the second time is at 8 to 13.
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#000000")),
                        0,
                        5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#000000")),
                        8,
                        13,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(16, true),
                        8,
                        13,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                val switchOnH = String.format("%02d", item.switchOnH.toInt())
                val switchOnM = String.format("%02d", item.switchOnM.toInt())
                val switchOffH = String.format("%02d", item.switchOffH.toInt())
                val switchOffM = String.format("%02d", item.switchOffM.toInt())
                SpannableString("Turn on at $switchOnH:$switchOnM, turn off at $switchOffH:$switchOffM").apply {
                    // "Turn on at " is 11 characters, so the first time is at 11 to 16; ", turn
                    // off at " then takes 14 characters, so the second time is at 30 to the end.
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#000000")),
                        11,
                        16,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#000000")),
                        30,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(16, true),
                        11,
                        16,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(16, true),
                        30,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        // The switch is on only when status equals 1.
        holder.getView<SwitchCompat>(R.id.sw).isChecked = item.status == 1
        holder.setText(R.id.tv_time, ts)
            .setGone(R.id.line,holder.getRealPositionDSL(this) == data.size - 1)
    }
}
