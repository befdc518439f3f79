/*
 * A prompt that shows a version string and release notes, falling back to a string resource when
 * content is null, and passes update taps to a callback set through setLinster.
 */
package com.ralnoria.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL

class UpdateDialog(context: Context, var code: String?, var content: String?) :
    AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_udpate)
        findViewById<TextView>(R.id.tv_version_code).text=code
        findViewById<TextView>(R.id.tv_content).text=content?:context.getString(R.string.fixed_known_issues)

        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            runOnceDSL {
                // If setLinster was never called, the tap does nothing, and the dialog stays open
                // in either case.
                onUpdateClick?.invoke()
            }
        }

        // Color 0 is fully transparent, so only the layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(0))

    }

    private var onUpdateClick: (() -> Unit)? = null


    fun setLinster(onUpdateClick: () -> Unit) {
        this.onUpdateClick=onUpdateClick
    }
}
