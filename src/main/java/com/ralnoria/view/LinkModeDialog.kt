/*
 * Shows a two-option connection-mode picker and reports the outcome through a callback. The scan
 * and bluetooth views act as a toggle: each tap restyles both views and records selectType. Cancel
 * and confirm both pass the current selectType to block, differ only in the isSure flag, and then
 * dismiss. The layout must be set in onCreate before init runs, because init looks up its views in
 * that content.
 */
package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.toPxDSL

class LinkModeDialog(context: Context, block: (isSure: Boolean, type: Int) -> Unit) :
    Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_link_mode, null))
        init()
    }

    private var mContext = context

    /**
     * This property is settable, so a caller can replace or clear the callback after construction.
     * The listeners in init read this property when clicked, not the constructor argument.
     */
    var block: ((isSure: Boolean, type: Int) -> Unit)? = block

    //默认连接方式：1 扫码  2 蓝牙
    var selectType = 1

    private fun init() {
        findViewById<TextView>(R.id.tv_scan).setOnClickListener {
            findViewById<TextView>(R.id.tv_scan)
                .setTextColor(ContextCompat.getColor(MyApplication.context, R.color.green))
            findViewById<TextView>(R.id.tv_scan).setBackgroundResource(R.drawable.round_green_gr_20)
            findViewById<TextView>(R.id.tv_bluetooth).setTextColor(Color.parseColor("#FF666666"))
            findViewById<TextView>(R.id.tv_bluetooth).setBackgroundResource(R.drawable.round_gray_20)
            // Only the two toggle listeners assign selectType, so confirming without any tap
            // reports the initial 1.
            selectType = 1
        }
        findViewById<TextView>(R.id.tv_bluetooth).setOnClickListener {
            findViewById<TextView>(R.id.tv_scan).setTextColor(Color.parseColor("#FF666666"))
            findViewById<TextView>(R.id.tv_scan).setBackgroundResource(R.drawable.round_gray_20)
            findViewById<TextView>(R.id.tv_bluetooth)
                .setTextColor(ContextCompat.getColor(MyApplication.context, R.color.green))
            findViewById<TextView>(R.id.tv_bluetooth).setBackgroundResource(R.drawable.round_green_gr_20)
            selectType = 2
        }
        findViewById<TextView>(R.id.tv_cancel)?.apply {
            setOnClickListener {
                // Cancel still reports selectType, so a caller that gets isSure false can ignore
                // it or read the last toggled mode.
                runOnceDSL {
                    block?.invoke(false, selectType)
                    dismiss()
                }
            }
        }
        findViewById<TextView>(R.id.tv_confirm)?.apply {
            setOnClickListener {
                runOnceDSL {
                    block?.invoke(true, selectType)
                    dismiss()
                }
            }
        }
        // Runs from onCreate after setContentView. It stretches the window to full width with
        // 15.toPxDSL() padding on each side and centers it.
        window?.apply {
            decorView.setPadding(15.toPxDSL().toInt(), 0, 15.toPxDSL().toInt(), 0)
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                setGravity(Gravity.CENTER)
            }.let { attributes = it }

        }
    }


}
