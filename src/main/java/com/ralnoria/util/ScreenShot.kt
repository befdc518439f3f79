package com.ralnoria.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

object ScreenShot {
    /** 按控件内容的完整高度截图，宽高为0时返回null */
    fun getBitmapByView(view: View): Bitmap? {
        val height = if (view is ViewGroup) (0 until view.childCount).sumOf { view.getChildAt(it).height } else view.height
        if (view.width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }
}
