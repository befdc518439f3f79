/*
 * Binds area rows, each showing a name and a "+" phone code. A first-letter header appears only on
 * the first row of each letter group, so the data must already be ordered by first letter.
 */
package com.ralnoria.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.AreaBean
import com.ralnoria.ext.getRealPositionDSL
import java.util.Locale

class AreaAdapter: BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_area) {

    override fun convert(holder: BaseViewHolder, item: AreaBean) {
        val position = holder.getRealPositionDSL(this)
        // The header is hidden unless this row is the first with its letter. With letters A, A, B,
        // row 1 maps to section 65, whose first row is 0, so its header is hidden.
        holder.setGone(R.id.tv_tag,position != getPositionForSection(getSectionForPosition(position)))
            .setText(R.id.tv_tag,item.first_letter)
            .setText(R.id.tv_area,item.name)
            .setText(R.id.tv_area_num,"+${item.phonecode}")
    }

    private fun getSectionForPosition(position: Int): Int {
        return data[position].first_letter.uppercase(Locale.ROOT).toCharArray()[0].code
    }

    /**
     * Returns the first index whose uppercased first letter has this character code, or -1 if
     * there is none.
     */
    fun getPositionForSection(section: Int): Int {
        data.forEachIndexed { index, areaBean ->
            val sortStr = areaBean.first_letter.uppercase(Locale.ROOT)
            val firstChar = sortStr.toCharArray()[0]
            if (firstChar.code == section) {
                return index
            }
        }
        return -1
    }

}
