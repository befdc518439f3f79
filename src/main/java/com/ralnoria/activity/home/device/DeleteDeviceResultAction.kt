/*
 * Reports the outcome of a delete request using the activity's deviceId. A non-null id shows a
 * success toast and launches DeleteDeviceDelay on the IO dispatcher with 300L. A null id shows a
 * failure toast. finallyAction runs in both cases.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.R
import com.ralnoria.ext.showToastDSL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteDeviceResultAction(
    private val finalData: Any?,
    private val finallyAction: (() -> Unit)?,
    private val activity: DeviceManagerActivity
) : Function1<CoroutineScope, Unit> {

    override fun invoke(scope: CoroutineScope) {
        if (activity.deviceId != null) {
            activity.showToastDSL(R.string.successfully)
            GlobalScope.launch(
                Dispatchers.IO, block = DeleteDeviceDelay(300L, activity)
            )
        } else {
            activity.showToastDSL(R.string.deletion_fails)
        }
        finallyAction?.invoke()
    }
}
