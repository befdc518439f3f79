/*
 * Wraps DeviceQualityFinishAction in a second runOnceDSL call, so that action runs inside it.
 */
package com.ralnoria.activity.home.device

import android.view.View
import com.ralnoria.ext.runOnceDSL

class DeviceQualityRunOnceAction(
    private val v: View,
    private val activity: DeviceQualityActivity
) : Function0<Unit> {

    override fun invoke() {
        runOnceDSL(block = DeviceQualityFinishAction(v, activity))
    }
}
