package com.ralnoria.mojito.impl

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ralnoria.mojito.interfaces.IProgress

/**
 * 以百分比文字显示加载进度
 */
class DefaultPercentProgress : IProgress {
    private var textView: TextView? = null

    override fun getProgressView(context: Context): View = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 14f
        textView = this
    }

    override fun onStart() {
        onProgress(0)
    }

    override fun onProgress(percent: Int) {
        textView?.text = "$percent%"
    }

    override fun onFailed() {
        textView?.text = ""
    }
}
