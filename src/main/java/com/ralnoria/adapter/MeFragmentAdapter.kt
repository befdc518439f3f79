/*
 * Binds menu rows: an image loaded through CoilImgUtil from item.res, a label from the string id
 * item.name, and a divider hidden on the last row.
 */
package com.ralnoria.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.MeFragmentBean
import com.ralnoria.util.CoilImgUtil

class MeFragmentAdapter : BaseQuickAdapter<MeFragmentBean, BaseViewHolder>(R.layout.item_me_rv) {
    override fun convert(holder: BaseViewHolder, item: MeFragmentBean) {
        CoilImgUtil.loadImg(context, item.res, holder.getView(R.id.iv_item_me_rv))
        holder.setText(R.id.tv, context.getString(item.name))
            .setGone(R.id.line,holder.bindingAdapterPosition == data.size - 1)
    }
}
