/*
 * A bottom-anchored text-entry dialog. onCreate loads the hint string, makes the window
 * full-width, wrap-height and transparent, and pins it to the bottom before initView wires the
 * views. Confirm passes the trimmed input to block and dismisses. Cancel, back or an outside tap
 * only close the dialog, without calling block.
 */
package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL

/**
 * A limitSize of zero or less leaves input length unlimited. A null title keeps the layout's title
 * text.
 */
class BottomAmendDialog(
    private val mContext: Context, private val limitSize: Int = 10, private val title: String? = null,
    internal val block: (String) -> Unit
) : Dialog(mContext, R.style.MyDialog) {
    private var str: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_amend_layout)
        // This must be loaded before initView, which uses it as the input hint.
        str = mContext.getString(R.string.import_ten)
        window?.run {
            decorView.setPadding(0, 0, 0 ,0)
            val params = this.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // ColorDrawable(0) has zero alpha, so only the layout's own drawing is visible.
            setBackgroundDrawable(ColorDrawable(0))
            setGravity(Gravity.BOTTOM)
            attributes = params
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
    }
    private fun initView(){
        val cancelView = findViewById<TextView>(R.id.cencel)
        val confirmView = findViewById<TextView>(R.id.confirm)
        val titleView = findViewById<TextView>(R.id.title)
        val editImport = findViewById<EditText>(R.id.import_et)
        title?.let { titleView.text = it }
        cancelView.setOnClickListener { runOnceDSL {  dismiss() } }
        confirmView.setOnClickListener { runOnceDSL{
            // The text is trimmed, so "  ab " arrives as "ab", and blank input still reaches block
            // as "".
            block(editImport.text.toString().trim())
            dismiss() }}
        // With the default of 10, LengthFilter rejects any eleventh character.
        if (limitSize > 0){
            editImport.filters = arrayOf(InputFilter.LengthFilter(limitSize))
        }
        editImport.hint = str
    }
}
