/*
 * Shows the deletion-failed toast on the device manager screen, ignoring the code and message.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.R
import com.ralnoria.ext.showToastDSL

class DeleteDeviceFailedListener(private val activity: DeviceManagerActivity): (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        activity.showToastDSL(R.string.deletion_fails)
    }

}
