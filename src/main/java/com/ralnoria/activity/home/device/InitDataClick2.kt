/*
 * Click listener that, inside runOnceDSL, calls showDeleteDevice on its DeviceManagerActivity;
 * clickedView must be a TextView or the cast throws first.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.TextView
import com.ralnoria.ext.runOnceDSL

class InitDataClick2(
    private val clickedView: View,
    private val activity: DeviceManagerActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        runOnceDSL {
            (clickedView as TextView)
            activity.showDeleteDevice()
        }
    }
}
