/*
 * Shows each string resource id as a text row and styles the row at selectPosition as selected, in
 * green bold, while the others stay grey. select() moves that index and rebinds only the affected
 * rows, and convert compares it with each holder's position.
 */
package com.ralnoria.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.ext.getRealPositionDSL
import com.ralnoria.ext.getStringDSL

class DeviceInfoAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.adapter_device_info) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv, getStringDSL(item))
        val view = holder.getView<TextView>(R.id.tv)
        // Every branch sets background, color and typeface, so a recycled view never keeps the
        // other state's look.
        if (selectPosition == holder.getRealPositionDSL(this@DeviceInfoAdapter)) {
            view.setBackgroundResource(R.drawable.shape_bg_device_info2)
            view.setTextColor(Color.parseColor("#4AB26C"))
            view.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            view.setBackgroundResource(R.drawable.shape_bg_device_info1)
            view.setTextColor(Color.parseColor("#CCCCCC"))
            view.setTypeface(Typeface.DEFAULT)
        }
    }

    private var selectPosition = 0

    fun select(position: Int) {
        // Selecting the current row does nothing; for example, select(3) from 0 rebinds just rows
        // 0 and 3.
        if (this.selectPosition != position) {
            val oldPosition = this.selectPosition
            this.selectPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }
    }
}
