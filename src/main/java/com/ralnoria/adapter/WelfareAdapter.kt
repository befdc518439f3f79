/*
 * Binds article cards in one of two layouts chosen by item.type, filling both title views, a
 * pageviews label with the view count, and a rounded image loaded through CoilImgUtil into the
 * view that matches the type.
 */
package com.ralnoria.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.InformationBean
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.CoilImgUtil

class WelfareAdapter : BaseQuickAdapter<InformationBean, BaseViewHolder>(R.layout.item_welfare),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InformationBean) {
        // Type 1 hides group1 and shows group2; every other type does the reverse.
        holder.setGone(R.id.group1, item.type == 1)
            .setGone(R.id.group2, item.type != 1)
            .setText(R.id.tv_item_T, item.title)
            .setText(R.id.tv_title2, item.title)
            .setText(
                R.id.tv_num,
                "${context.getString(R.string.pageviews)} ${item.view}"
            )
        // The image goes into iv_item_pic for type 1 and into iv_item_pic_2 otherwise, both with
        // the same rounding arguments.
        if (item.type == 1) {
            CoilImgUtil.loadRoundImg(
                context,
                item.image,
                holder.getView(R.id.iv_item_pic),
                8,
                0
            )
        } else {
            CoilImgUtil.loadRoundImg(
                context,
                item.image,
                holder.getView(R.id.iv_item_pic_2),
                8,
                0
            )
        }
        // The listener is replaced on every bind and shows the same fixed toast whatever the item.
        holder.getView<TextView>(R.id.tv_num).setOnClickListener {
            showToastDSL("是")
        }
    }
}
