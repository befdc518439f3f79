/*
 * A confirmation dialog with cancel and sure buttons that hands the choice to block (false for
 * cancel, true for sure) and then dismisses itself.
 */
package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL

class TitleDialog(private val mContext: Context, val block: (Boolean) -> Unit) :
    Dialog(mContext, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_title_layout, null)
        setContentView(rootView)
        val tvCancel: TextView = rootView.findViewById(R.id.tv_cancel)
        val tvSure: TextView = rootView.findViewById(R.id.tv_sure)
        init(tvCancel, tvSure)
    }

    /**
     * The window is sized here, after setContentView in onCreate, so it applies to the already
     * attached window.
     */
    private fun init(tvCancel: TextView, tvSure: TextView) {
        tvCancel.setOnClickListener {
            runOnceDSL {
                // block runs before dismiss, so the caller gets the choice while the dialog is
                // still showing.
                block.invoke(false)
                dismiss()
            }
        }

        tvSure.setOnClickListener {
            runOnceDSL {
                block.invoke(true)
                dismiss()
            }

        }

        val dialogWindow = window
        dialogWindow?.apply {
            val lp = attributes
            val d = mContext.resources.displayMetrics
            // The width is 80% of the screen width, truncated; a 1080 px display gives 864 px.
            lp.width = (d.widthPixels * 0.8).toInt()
            attributes = lp
        }
    }
}
