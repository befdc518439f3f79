/*
 * Lists Bluetooth devices by name and marks the selected row with a selector background. A click
 * on a row moves the selection in the data and refreshes the old and new rows. It then reports the
 * clicked position to the callback set through setOnItemClick.
 */
package com.ralnoria.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.BluetoothDeviceBean
import com.ralnoria.ext.runOnceDSL

class BlueToothDeviceAdapter: BaseQuickAdapter<BluetoothDeviceBean, BaseViewHolder>(R.layout.item_bluetooth_device) {

    /**
     * Optional; when it is unset, clicks still change the selection but nothing is notified.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClick(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun convert(holder: BaseViewHolder, item: BluetoothDeviceBean) {
        holder.setText(R.id.tv_device_name,item.bluetoothDevice.name)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        if(item.isSelected){
            ivSelect.setBackgroundResource(R.drawable.login_selector)
        }else{
            ivSelect.background = null
        }
        val llItem = holder.getView<LinearLayout>(R.id.ll_item_device)
            .apply {
                // The position is stored at bind time and read back in the click handler.
                tag = holder.bindingAdapterPosition
                setOnClickListener {
                    runOnceDSL {
                        val position = tag as Int
                        // Keeps the index of the last selected row found. If no row was selected,
                        // row 0 is refreshed anyway.
                        var lastSelectIndex = 0
                        data.forEachIndexed { index, bluetoothDeviceBean ->
                            if (bluetoothDeviceBean.isSelected) lastSelectIndex = index
                            bluetoothDeviceBean.isSelected = false
                        }
                        data[position].isSelected = true
                        notifyItemChanged(lastSelectIndex)
                        notifyItemChanged(position)
                        onItemClick?.invoke(position)
                    }
                }
            }
    }
}
