/*
 * Lists rooms with their name, a count of pic entries plus the kinds_of label, and up to two icons
 * chosen by the pic values. The pic list's size picks which of three image views appear, and
 * setImgBack maps each value to a background.
 */
package com.ralnoria.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.SpaceBean

class SpaceAdapter : BaseQuickAdapter<SpaceBean, BaseViewHolder>(R.layout.item_space),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SpaceBean) {
        holder.setText(R.id.tv_name, item.roomName)
        // A null pic list counts as 0.
        holder.setText(
            R.id.tv_num,
            "${item.pic?.size ?: 0}${context.getString(R.string.kinds_of)}"
        )
        // With two or more entries only the first two are drawn, in iv_pic1 and iv_pic2; for
        // example, pic [2, 0, 1] shows the third and first icons and hides iv_pic3.
        if ((item.pic?.size ?: 0) > 1) {
            holder.setGone(R.id.iv_pic1, false)
            holder.setGone(R.id.iv_pic2, false)
            holder.setGone(R.id.iv_pic3, true)
            setImgBack(item.pic!![0], holder.getView<ImageView>(R.id.iv_pic1))
            setImgBack(item.pic!![1], holder.getView<ImageView>(R.id.iv_pic2))
        } else if (item.pic?.size == 1) {
            holder.setGone(R.id.iv_pic1, true)
            holder.setGone(R.id.iv_pic2, true)
            holder.setVisible(R.id.iv_pic3, true)
            setImgBack(item.pic!![0], holder.getView<ImageView>(R.id.iv_pic3))
        } else {
            holder.setGone(R.id.iv_pic1, true)
            holder.setGone(R.id.iv_pic2, true)
            // setVisible(false) leaves iv_pic3 invisible but still taking space, unlike the gone
            // pic1 and pic2.
            holder.setVisible(R.id.iv_pic3, false)
        }
    }

    /**
     * Only the values 0, 1 and 2 set a background; any other value leaves the view's current
     * background as it is.
     */
    fun setImgBack(type: Int, ivPic: ImageView) {
        when (type) {
            0 -> {
                ivPic.setBackgroundResource(R.mipmap.ic_xdj1)
            }

            1 -> {
                ivPic.setBackgroundResource(R.mipmap.ic_xdj2)
            }

            2 -> {
                ivPic.setBackgroundResource(R.mipmap.ic_xdj3)
            }
        }
    }
}
