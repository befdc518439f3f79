/*
 * Presents the five entries of modeList on a wheel in a full-width dialog anchored to the bottom,
 * and hands the chosen entry to a callback on confirm. onCreate copies the constructor block into
 * mBlock, sizes the window, and then calls initView. initView fills the wheel and wires its
 * listener to update selectMode. Confirm reads selectMode and invokes mBlock; cancel, back and
 * outside taps only dismiss, so the callback does not run for them.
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
import com.ralnoria.callback.OnWheelChangedCallBack
import com.ralnoria.ext.runOnceDSL

class SelectModeDialog(context: Context, private val block: (mode: String) -> Unit) :
    Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mode_layout)
        // Confirm calls mBlock rather than block, so a caller may replace or null it after
        // onCreate to redirect or suppress the result.
        mBlock = block

        this@SelectModeDialog.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            //获得window窗口的属性
            attributes.apply {
                //设置窗口宽度为充满全屏
                width = WindowManager.LayoutParams.MATCH_PARENT
                //设置窗口高度为包裹内容
                height = WindowManager.LayoutParams.WRAP_CONTENT
                // A color of 0 is fully transparent, so nothing is painted behind the layout
                // beyond its own background.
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

    private val modeList = mutableListOf("自动", "强劲", "常规", "柔和", "睡眠")

    var mBlock: ((mode: String) -> Unit)? = null

    /**
     * Only onWheelSelected assigns this. Until it fires, confirm passes the first mode, which the wheel shows at start.
     */
    var selectMode = modeList[0]

    private fun initView() {
        findViewById<WheelView>(R.id.wheel).setData(modeList)
        findViewById<WheelView>(R.id.wheel)
            .setOnWheelChangedListener(object : OnWheelChangedCallBack() {
                override fun onWheelSelected(wheelView: WheelView?, position: Int) {
                    // This reads the wheel's own data rather than modeList. Both hold the same
                    // entries because setData was given modeList.
                    selectMode = findViewById<WheelView>(R.id.wheel).data[position].toString()
                }
            })


        findViewById<TextView>(R.id.tv_cancel).apply {
            setOnClickListener {
                runOnceDSL {
                    dismiss()
                }
            }
        }
        findViewById<TextView>(R.id.tv_confirm).apply {
            setOnClickListener {
                runOnceDSL {
                    mBlock?.invoke(selectMode)
                    dismiss()
                }
            }
        }


    }


}
