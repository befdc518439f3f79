/*
 * A centred confirmation dialog that shows a message with two buttons and reports the user's
 * choice to a Boolean callback. The constructors only store the text, labels and callback. Views
 * are inflated in onCreate, and init then fills them and wires the clicks. The cancel view passes
 * false and the confirm view passes true, each inside runOnceDSL, before the dialog dismisses.
 */
package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL

class BaseDialog : Dialog {
    private var mContext: Context? = null
    private var content: String = ""
    internal var block: ((Boolean) -> Unit)? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvSure: TextView? = null
    private var strNegative: String = ""
    private var strPositive: String = ""

    /**
     * Button labels default to the app's cancel and yes strings.
     */
    constructor(context: Context, content: String, block: (Boolean) -> Unit) : super(context, R.style.MyDialog) {
        mContext = context
        this.content = content
        this.block = block
        strNegative = context.getString(R.string.cancel)
        strPositive = context.getString(R.string.yes)
    }

    /**
     * If either label passed here is empty, init keeps the layout's own text on both buttons.
     */
    constructor(
        context: Context,
        content: String,
        strNegative: String,
        strPositive: String,
        block: (Boolean) -> Unit
    ) : super(context, R.style.MyDialog) {
        mContext = context
        this.content = content
        this.block = block
        this.strNegative = strNegative
        this.strPositive = strPositive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null)
        setContentView(view)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvSure = view.findViewById(R.id.tv_sure)
        init()
    }

    private fun init() {
        tvContent?.text = content
        // Both labels must be non-empty, so one custom label is never paired with a layout
        // default.
        if (strNegative.isNotEmpty() && strPositive.isNotEmpty()) {
            tvCancel?.text = strNegative
            tvSure?.text = strPositive
        }
        tvCancel?.setOnClickListener {
            runOnceDSL {
                // The callback runs before dismiss, while the dialog is still showing.
                block?.invoke(false)
                dismiss()
            }
        }
        tvSure?.setOnClickListener {
            runOnceDSL {
                block?.invoke(true)
                dismiss()
            }
        }
        // Dialog takes 80% of the screen width
        window?.let {
            val params = it.attributes
            // For example, a display 1080 px wide gives a dialog 864 px wide. Both constructors
            // set mContext, so the !! does not fail here.
            params.width = (mContext!!.resources.displayMetrics.widthPixels * 0.8).toInt()
            it.attributes = params
        }
    }
}
