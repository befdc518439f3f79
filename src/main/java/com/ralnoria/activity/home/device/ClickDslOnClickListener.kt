/*
 * Passes a click on to the activity's click handler with the stored view, not the clicked one,
 * inside two nested runOnceDSL calls.
 */
package com.ralnoria.activity.home.device

import android.view.View
import com.ralnoria.ext.runOnceDSL

class ClickDslOnClickListener(val clickView:View, val activity:DeviceChangeNameActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        runOnceDSL {
            runOnceDSL {
                activity.click(clickView)
            }
        }
    }
}
