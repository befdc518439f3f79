/*
 * Lists Wi-Fi scan results by SSID and marks selected ones with the login_selector background on
 * iv_select.
 */
package com.ralnoria.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.WifiBean

class WifiAdapter : BaseQuickAdapter<WifiBean, BaseViewHolder>(R.layout.item_common) {
    override fun convert(holder: BaseViewHolder, item: WifiBean) {
        holder.setText(R.id.tv_name, item.scanResult.SSID)
        val view = holder.getView<ImageView>(R.id.iv_select)
        if (item.isSelected) {
            view.setBackgroundResource(R.drawable.login_selector)
        } else {
            // Clearing the background stops a recycled row from keeping a previous item's mark.
            view.background=null
        }
    }

}
