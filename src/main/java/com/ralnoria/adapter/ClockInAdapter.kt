/*
 * Binds paged clock-in records, each showing a formatted time and a signed change in minutes.
 */
package com.ralnoria.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.ClockInBean
import com.ralnoria.ext.formatDSL

class ClockInAdapter: BaseQuickAdapter<ClockInBean, BaseViewHolder>(R.layout.item_clock_in),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ClockInBean) {
        // A null createTime is formatted as 0. An intAction of 1 or null shows "+", and anything
        // else shows "-", so intAction 2 with intChange 30 shows "-30" plus the minute text.
        holder.setText(R.id.time,(item.createTime ?:0L).formatDSL(1))
            .setText(R.id.num,"${
                if((item.intAction ?: 1) == 1){
                    "+"
                }else{"-"}
            }${item.intChange ?:0}${context.getString(R.string.minute)}")
    }
}
