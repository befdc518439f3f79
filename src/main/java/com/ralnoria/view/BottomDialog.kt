/*
 * A bottom-anchored picker dialog. It shows titleStr and a WheelView filled with list, starting at
 * currentItem. The right-hand view dismisses the dialog and passes the wheel's current index to
 * block, while the cancel view only dismisses. The window is set up as full-width, wrap-height,
 * transparent and pinned to the bottom, as in the other bottom dialog.
 */
package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL

/**
 * block is optional; when it is null, confirming only dismisses the dialog.
 */
class BottomDialog(mContext:Context, private val titleStr:String, private val list:List<String>, private val currentItem:Int = 0, internal val block:((Int) ->Unit)? = null) : Dialog(mContext, R.style.MyDialog) {
    private var tvCancel:TextView? = null
    private var tvTitle:TextView? = null
    private var tvRight:TextView? = null
    internal var wheelView:WheelView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bottom)
        window?.run {
            decorView.setPadding(0 , 0 , 0 ,0)
            val params = this.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(0))
            setGravity(Gravity.BOTTOM)
            attributes = params
        }
        initView()
    }

    private fun initView(){
        tvCancel = findViewById(R.id.tv_cancel)
        tvTitle = findViewById(R.id.tv_title)
        tvRight = findViewById(R.id.tv_right)
        wheelView = findViewById(R.id.wheelview)
        wheelView?.run {
            setData(list)
            // currentItem is an index into list; the default of 0 selects the first entry.
            setDefaultPosition(currentItem)
        }
        tvTitle?.text = titleStr
        tvCancel?.setOnClickListener { runOnceDSL {dismiss() } }
        tvRight?.setOnClickListener { runOnceDSL {
            dismiss()
            // Here dismiss comes before the callback, unlike BaseDialog. The !! relies on initView
            // having found R.id.wheelview.
            block?.invoke(wheelView!!.currentPosition)
        } }
    }
}
