package com.ralnoria.activity.home.device

import com.ralnoria.bean.eventbus.DeviceUpdateEventBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

/**
 * Waits, then tells the lists which device was deleted and closes the screen.
 */
class DeleteDeviceDelay(
    private val delayTime: Long,
    private val activity: DeviceManagerActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delay(delayTime)
            ioToMain {
                EventBus.getDefault().post(DeviceUpdateEventBean(activity.deviceId!!))
                activity.finish()
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log(e)
        }
    }
}
