package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ralnoria.R

/**
 * 等待中的转圈对话框，结束时可显示成功或失败
 */
class ProgressDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    private val progressBar = ProgressBar(context)
    private val tvResult = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 15f
        setBackgroundResource(R.drawable.bg_card)
        setPadding(48, 32, 48, 32)
    }

    init {
        setContentView(LinearLayout(context).apply {
            addView(progressBar)
            addView(tvResult)
        })
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        showResult(null, true)
        super.show()
    }

    /** 显示结果 [text]（为 null 时只转圈），[success] 决定文字颜色 */
    fun showResult(text: String?, success: Boolean) {
        progressBar.visibility = if (text == null) View.VISIBLE else View.GONE
        tvResult.visibility = if (text == null) View.GONE else View.VISIBLE
        tvResult.text = text
        tvResult.setTextColor(context.getColor(if (success) R.color.green else R.color.red))
        if (text != null && !isShowing) super.show()
    }
}
