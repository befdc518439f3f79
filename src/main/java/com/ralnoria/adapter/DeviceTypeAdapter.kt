/*
 * Shows string resource ids as rounded text chips, with the chip at selectPosition white on green
 * and the rest grey on grey. select() updates that index and rebinds the old and new chips so only
 * those two restyle.
 */
package com.ralnoria.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.ext.getRealPositionDSL
import com.ralnoria.ext.getStringDSL

class DeviceTypeAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.adapter_device_info) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv, getStringDSL(item))
        val view = holder.getView<TextView>(R.id.tv)
        // Both branches set background and text color, so a recycled chip is fully restyled, while
        // the typeface is never touched here.
        if (selectPosition == holder.getRealPositionDSL(this@DeviceTypeAdapter)) {
            view.setBackgroundResource(R.drawable.round_green_20)
            view.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            view.setBackgroundResource(R.drawable.round_gray_20)
            view.setTextColor(Color.parseColor("#666666"))
        }
    }

    private var selectPosition = 0

    /**
     * A repeated position is ignored; otherwise, for example, select(2) from 0 notifies rows 0 and
     * 2.
     */
    fun select(position: Int) {
        if (this.selectPosition != position) {
            val oldPosition = this.selectPosition
            this.selectPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }
    }
}
