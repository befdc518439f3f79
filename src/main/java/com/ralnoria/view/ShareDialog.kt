/*
 * Shows a full-width share sheet anchored to the bottom with two targets, and passes the tapped
 * target to block before dismissing. onCreate sets the layout and the window before initView,
 * which needs that content to find tv_wx and tv_qq. Cancelling or tapping outside dismisses
 * without calling block.
 */
package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.bean.ShareBean
import com.ralnoria.ext.runOnceDSL

class ShareDialog(context: Context, val block:(mode: ShareBean)->Unit) :
    Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_layout)

        this@ShareDialog.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            //获得window窗口的属性
            attributes.apply {
                //设置窗口宽度为充满全屏
                width = WindowManager.LayoutParams.MATCH_PARENT
                //设置窗口高度为包裹内容
                height = WindowManager.LayoutParams.WRAP_CONTENT
                // ColorDrawable(0) is transparent, leaving only the layout's own background
                // visible.
                setBackgroundDrawable(ColorDrawable(0))
                setGravity(Gravity.BOTTOM)
                //将属性设置给窗体
            }.let { attributes = it }
        }
        //点击外围空白处消失
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
    }



    private fun initView() {
        findViewById<TextView>(R.id.tv_wx).apply {
            setOnClickListener {
                // block is invoked before dismiss, so the callback runs while the dialog is still
                // showing.
                runOnceDSL {
                    block.invoke(ShareBean.SHARE_WX)
                    dismiss()
                }
            }
        }
        findViewById<TextView>(R.id.tv_qq).apply {
            setOnClickListener {
                runOnceDSL {
                    block.invoke(ShareBean.SHARE_QQ)
                    dismiss()
                }
            }
        }


    }


}
