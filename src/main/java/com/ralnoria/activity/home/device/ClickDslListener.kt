/*
 * Routes a view click to DeviceInfoActivity.click through two nested runOnceDSL blocks.
 */
package com.ralnoria.activity.home.device

import android.view.View
import com.ralnoria.ext.runOnceDSL

internal class ClickDslListener(private val clickDSL: View, private val activity: DeviceInfoActivity) :
        View.OnClickListener {
    override fun onClick(v: View) {
        runOnceDSL {
            runOnceDSL {
                // Passes the view given to the constructor, not the clicked view v.
                activity.click(clickDSL)
            }
        }
    }
}
