/*
 * Closes the given CreateReportActivity when clicked, by calling its finish method inside
 * runOnceDSL.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.ImageView

import com.ralnoria.ext.runOnceDSL

class CreateReportBackClickListener(private val clickDSL: View, private val activity: CreateReportActivity) :
    View.OnClickListener{
    override fun onClick(v: View?) {
        runOnceDSL {
            val view = clickDSL as ImageView
            activity.finish()
        }
    }
}
