package com.ralnoria.mojito.interfaces

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnoria.mojito.MojitoView

interface OnMojitoListener {
    fun onClick(view: View, x: Float, y: Float, position: Int)

    fun onLongClick(fragmentActivity: FragmentActivity?, view: View, x: Float, y: Float, position: Int)

    // 打开的图片显示完成；showImmediately 为 true 表示没有共享元素过渡
    fun onShowFinish(mojitoView: MojitoView, showImmediately: Boolean)

    fun onMojitoViewFinish()

    fun onDrag(view: MojitoView, moveX: Float, moveY: Float)
}
