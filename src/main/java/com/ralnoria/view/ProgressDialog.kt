package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.ralnoria.R

/**
 * 等待中的转圈对话框
 */
class ProgressDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
