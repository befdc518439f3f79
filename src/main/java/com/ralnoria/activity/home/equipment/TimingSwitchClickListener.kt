/*
 * Click listener that forwards each click to the activity's onViewClicked with the view given at
 * construction, inside nested runOnceDSL calls.
 */
package com.ralnoria.activity.home.equipment

import android.view.View
import com.ralnoria.ext.runOnceDSL

class TimingSwitchClickListener(private val clickView: View,private val activity: TimingSwitchActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        runOnceDSL {
            runOnceDSL(){
                activity.onViewClicked(clickView)
            }
        }
    }

}
