/*
 * Click listener that, inside runOnceDSL, builds an InitDataClickDslAction from the stored view
 * and activity and invokes it.
 */
package com.ralnoria.activity.home.device

import android.view.View
import com.ralnoria.ext.runOnceDSL

class InitDataClick1(
    private val clickedView: View,
    private val activity: DeviceManagerActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        runOnceDSL { InitDataClickDslAction(clickedView, activity).invoke() }
    }
}
