/*
 * Binds each DeviceListBean's name and dataTypeName into the device_name row, and LoadMoreModule
 * adds the library's load-more support for paging.
 */
package com.ralnoria.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.DeviceListBean

class DeviceNameAdapter : BaseQuickAdapter<DeviceListBean, BaseViewHolder>(R.layout.device_name),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: DeviceListBean) {
        holder.setText(R.id.device_name, item.name)
            .setText(R.id.device_id, item.dataTypeName)
    }
}
