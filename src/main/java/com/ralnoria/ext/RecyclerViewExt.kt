/*
 * Turns a view holder's adapter position into a data index by subtracting header rows: position 3
 * with one header gives 2.
 */
package com.ralnoria.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 获取Item真实下标
 */
fun <T> BaseViewHolder.getRealPositionDSL(adapter: BaseQuickAdapter<T, BaseViewHolder>): Int {
    return bindingAdapterPosition - adapter.headerLayoutCount
}

@JvmName("getRealPositionForDSL")
fun <T> getRealPositionDSL(holder: BaseViewHolder, adapter: BaseQuickAdapter<T, BaseViewHolder>): Int =
    holder.getRealPositionDSL(adapter)
