/*
 * Click listener that, inside runOnceDSL, calls etInput on its DeviceManagerActivity; clickedView
 * must be a RelativeLayout or the cast throws first.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.RelativeLayout
import com.ralnoria.ext.runOnceDSL

class InitDataClick3(
    private val clickedView: View,
    private val activity: DeviceManagerActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        runOnceDSL {
            (clickedView as RelativeLayout)
            activity.etInput()
        }
    }
}
