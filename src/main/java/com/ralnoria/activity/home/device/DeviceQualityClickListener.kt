/*
 * Routes a click to DeviceQualityRunOnceAction through runOnceDSL, using the view captured at
 * construction rather than the onClick argument.
 */
package com.ralnoria.activity.home.device

import android.view.View
import com.ralnoria.ext.runOnceDSL

class DeviceQualityClickListener(
    private val v: View,
    private val activity: DeviceQualityActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        runOnceDSL(block = DeviceQualityRunOnceAction(v, activity))
    }
}
