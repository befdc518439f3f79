/*
 * Shows each clock-in entry as nickname, then "----", then createTime formatted by formatDSL(1),
 * with a null nickname becoming empty and a null time becoming 0L.
 */
package com.ralnoria.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.ClockInBean
import com.ralnoria.ext.formatDSL

class MedalAdapter : BaseQuickAdapter<ClockInBean, BaseViewHolder>(R.layout.item_medal)  {
    override fun convert(holder: BaseViewHolder, item: ClockInBean) {
        holder.setText(R.id.tv, "${item.nickname ?: ""}----${(item.createTime ?: 0L).formatDSL(1)}")
    }
}
