/*
 * Last step of the click chain: a view with id iv_back finishes DeviceQualityActivity, and any
 * other id does nothing.
 */
package com.ralnoria.activity.home.device

import android.view.View
import com.ralnoria.R

class DeviceQualityFinishAction(
    private val v: View,
    private val activity: DeviceQualityActivity
) : Function0<Unit> {

    override fun invoke() {
        when (v.id) {
            R.id.iv_back -> {
                activity.finish()
            }
        }
    }
}
