/*
 * Binds paged report records whose rows show only the creation time, formatted with formatDSL(1).
 */
package com.ralnoria.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.CreateReportDataBean
import com.ralnoria.ext.formatDSL

class CreateReportAdapter: BaseQuickAdapter<CreateReportDataBean, BaseViewHolder>(R.layout.item_create_report),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CreateReportDataBean) {
        // A null createTime passes null to setText, where ClockInAdapter would show a formatted 0.
        holder.setText(R.id.time,item.createTime?.formatDSL(1))
    }
}
