/*
 * Lists report entries by name, hides the divider under the last row, and puts the me_menu_right
 * drawable at the end of each count label.
 */
package com.ralnoria.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.ReportBean
import com.ralnoria.ext.getRealPositionDSL
import com.ralnoria.ext.toPxDSL

class DeviceReportAdapter : BaseQuickAdapter<ReportBean, BaseViewHolder>(R.layout.item_device_report)  {
    override fun convert(holder: BaseViewHolder, item: ReportBean) {
        // The divider is gone only when this row's position equals data.size - 1.
        holder.setGone(R.id.line,holder.getRealPositionDSL(this) == data.size - 1)
            .setText(R.id.tv_item_device_report, item.name)
        var drawable = ContextCompat.getDrawable(context, R.drawable.me_menu_right)
        // setCompoundDrawables needs explicit bounds to draw, so the drawable is sized 6 by 12
        // through toPxDSL; a null drawable leaves no end image.
        drawable?.setBounds(0, 0, 6.toPxDSL().toInt(), 12.toPxDSL().toInt())
        holder.getView<TextView>(R.id.tv_item_device_report_count).setCompoundDrawables(null,null,drawable,null)
    }
}
