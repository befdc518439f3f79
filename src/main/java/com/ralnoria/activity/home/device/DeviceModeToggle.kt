/*
 * Applies a device power mode to DeviceInfoActivity when invoked as a plain zero-argument
 * function. Mode 0 marks the device off, and any other value marks it on. Each branch updates the
 * cached dataBean status if present, sets the activity's deviceMode, and refreshes the t3 text,
 * the status dot and the status text. It then posts an OnenetStatusEventBus carrying deviceId and
 * the same status code, so subscribers see what the screen shows.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.bean.eventbus.OnenetStatusEventBus
import org.greenrobot.eventbus.EventBus

class DeviceModeToggle(private val mode: Int, private val activity: DeviceInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.apply {
            if (mode == 0)
            //关机状态
            {
                dataBean?.apply {
                    // Status 3 is the off code, and the same value goes into the posted event.
                    status = 3
                }
                deviceMode = 0
                findViewById<TextView>(R.id.t3).text =
                        getString(R.string.device_model_off)
                findViewById<View>(R.id.iv_status)
                        .setBackgroundResource(R.drawable.ic_shape_sleep_dot)
                findViewById<TextView>(R.id.tv_status)
                        .text = getString(R.string.device_model_off)
                EventBus.getDefault().post(OnenetStatusEventBus(deviceId, true, null, 3))
            } else {
                //开机状态
                dataBean?.apply {
                    // Any nonzero mode, such as 1 or 5, lands here and stores status 2 with
                    // deviceMode 1.
                    status = 2
                }
                deviceMode = 1
                findViewById<TextView>(R.id.t3).text =
                        getString(R.string.device_model_on)
                findViewById<View>(R.id.iv_status)
                        .setBackgroundResource(R.drawable.ic_shape_green_dot)
                findViewById<TextView>(R.id.tv_status)
                        .text = getString(R.string.on_line)
                EventBus.getDefault().post(OnenetStatusEventBus(deviceId, true, null, 2))
            }
        }
    }
}
