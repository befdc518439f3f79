/*
 * Success callback that shows the modify toast, posts a DeviceUpdateNameBean from the activity's
 * fields, and then runs common if given; the scope argument is unused.
 */
package com.ralnoria.activity.home.device

import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.ext.showToastDSL
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class InitDataPostResult(
    private val result: Any?,
    private val common: (() -> Unit)?,
    private val activity: DeviceManagerActivity
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        showToastDSL(activity, R.string.modify)
        // deviceId must be non-null or the !! throws, and a null roomName or roomId is sent as an
        // empty string.
        EventBus.getDefault().post(
            DeviceUpdateNameBean(
                activity.deviceId!!, activity.findViewById<TextView>(R.id.deviceName)
                    .text.toString().trim(), activity.roomName?:"", activity.roomId?:""
            )
        )
        common?.invoke()
    }

}
