/*
 * Forwards every click to the activity's click method for the view given at construction, not the
 * onClick argument, inside two nested runOnceDSL calls.
 */
package com.ralnoria.activity.mine

import android.view.View
import com.ralnoria.ext.runOnceDSL

class ClockInClickListener(
    private val clickedView: View,
    private val activity: ClockInActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        runOnceDSL {
            runOnceDSL {
                activity.click(clickedView)
            }
        }
    }
}
