/*
 * Shows a dialog pinned to the bottom of the screen at full width, with a title and two text
 * fields filled from the constructor, and hands their trimmed values to the optional block once
 * both are non-blank. onCreate sets the layout and window attributes, then initView binds the
 * views and listeners. Only after that are the fields filled, because the EditText references stay
 * null until initView runs. Cancel only dismisses, while the right-hand button validates before
 * dismissing.
 */
package com.ralnoria.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL

class BottomTextDialog(
    mContext: Context,
    private val titleStr: String,
    private val name: String,
    private val location: String,
    internal val block: ((String, String) -> Unit)? = null
) : Dialog(mContext, R.style.MyDialog) {
    private var tvCancel: TextView? = null
    private var tvTitle: TextView? = null
    private var tvRight: TextView? = null
    var etName: EditText? = null
    var etLocation: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_text_bottom)
        val window = window
        if (window != null) {
            // Clearing the decor padding lets the layout reach both screen edges, and the
            // transparent background leaves the layout's own drawing visible.
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.BOTTOM)
            // Writing the attributes back is what applies the width and height changes to the
            // window.
            window.attributes = lp
        }
        initView()
        // Must follow initView; before it etName is null and the safe call would silently skip
        // filling the field.
        etName?.setText(name)
        etLocation?.setText(location)
    }

    private fun initView() {
        tvCancel = findViewById(R.id.tv_cancel)
        tvTitle = findViewById(R.id.tvTitle)
        tvRight = findViewById(R.id.tvRight)
        etName = findViewById(R.id.etName)
        etLocation = findViewById(R.id.et_location)
        tvTitle?.text = titleStr
        tvCancel?.setOnClickListener {
            runOnceDSL {
                dismiss()
            }
        }
        tvRight?.setOnClickListener {
            runOnceDSL {
                when {
                    // Checks run in order, so a blank name is reported before the location and
                    // each click shows at most one toast; whitespace-only input such as "  " trims
                    // to "" and is rejected.
                    etName?.text.toString().trim() == "" -> {
                        context.showToastDSL(R.string.input_spatial_name)
                    }
                    etLocation?.text.toString().trim() == "" -> {
                        context.showToastDSL(R.string.input_spatial_position)
                    }
                    else -> {
                        // The dialog is dismissed before block runs, so the callback receives the
                        // values after closing has been requested.
                        dismiss()
                        block?.invoke(
                            etName?.text.toString().trim(),
                            etLocation?.text.toString().trim()
                        )
                    }
                }
            }
        }
    }
}
