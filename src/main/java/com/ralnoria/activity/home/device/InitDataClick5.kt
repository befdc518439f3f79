/*
 * Click listener that, inside runOnceDSL, shows a BottomDialog listing the activity's itemsMode
 * entries whenever there is at least one.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.view.BottomDialog

class InitDataClick5(
    private val clickedView: View,
    private val activity: DeviceManagerActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        runOnceDSL {
            (clickedView as TextView)
            // A null itemsMode throws from the !! here, zero entries make the click do nothing,
            // and clickedView must be a TextView for the cast above.
            if (activity.itemsMode!!.size > 0) {
                // Same title as InitDataClick4, but the pick goes to SpaceSelectListener.
                BottomDialog(
                    activity,
                    activity.getString(R.string.space_model),
                    activity.itemsMode!!,
                    0,
                    SpaceSelectListener(activity)
                ).show()
            }
        }
    }
}
