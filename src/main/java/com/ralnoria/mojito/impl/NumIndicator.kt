package com.ralnoria.mojito.impl

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * 以“当前/总数”显示页码
 */
class NumIndicator {

    internal fun attach(parent: FrameLayout, viewPager: ViewPager) {
        val count = viewPager.adapter?.count ?: 0
        val textView = TextView(parent.context).apply {
            setTextColor(Color.WHITE)
            textSize = 16f
            text = "${viewPager.currentItem + 1}/$count"
        }
        parent.addView(
            textView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
        )
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                textView.text = "${position + 1}/$count"
            }
        })
    }
}
