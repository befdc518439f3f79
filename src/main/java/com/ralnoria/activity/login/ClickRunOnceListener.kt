/*
 * Forwards taps to SMSLoginActivity.onViewClicked with the view given at construction, inside two
 * nested runOnceDSL blocks, after calling hideSoftInputDSL on the activity.
 */
package com.ralnoria.activity.login

import android.view.View
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.runOnceDSL

class ClickRunOnceListener(private val thisClickDSL: View,private val activity: SMSLoginActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        runOnceDSL {
            runOnceDSL {
                activity.hideSoftInputDSL()
                activity.onViewClicked(thisClickDSL)
            }
        }
    }

}
