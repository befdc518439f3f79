/*
 * Click listener that, inside runOnceDSL, opens a BottomDialog titled with the space_model string
 * over the activity's itemsMode list, so a pick can be made from it.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.view.BottomDialog

class InitDataClick4(
    private val clickedView: View,
    private val activity: DeviceManagerActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        runOnceDSL {
            (clickedView as TextView)
            // itemsMode must be non-null or the !! throws, and an empty list means the click shows
            // nothing at all.
            if (activity.itemsMode!!.size > 0) {
                // The picked entry is handled by SpaceSelectHandler.
                BottomDialog(
                    activity,
                    activity.getString(R.string.space_model),
                    activity.itemsMode!!,
                    0,
                    SpaceSelectHandler(activity)
                ).show()
            }
        }
    }
}
