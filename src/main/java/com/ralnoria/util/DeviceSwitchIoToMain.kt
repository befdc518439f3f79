/*
 * Main-thread success handler: it casts the result to DeviceStateBean, ends the delay and
 * dismisses the waiting dialog. For non-C02 devices it re-queries with the bean's deviceId, its
 * status (default 0) and its userOperateId (default ""), then runs common.
 */
package com.ralnoria.util

import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.DeviceStateBean
import kotlinx.coroutines.CoroutineScope

class DeviceSwitchIoToMain(
    private val result: Any?,
    private val common: (() -> Unit)?,
    private val block: (() -> Unit)?,
    private val activity: BaseActivity,
    private val deviceId: String?,
    ) :
    (CoroutineScope) -> Unit {
    override fun invoke(p1: CoroutineScope) {
        // A null result gives a null bean and the defaults below; a non-null result of any other
        // type throws ClassCastException.
        val bean = result as DeviceStateBean?
        block?.let { it() }
        activity.dismissWaiting()
        //非C02设备按返回的状态重新查询设备状态
        if (deviceId!!.substring(0, 3) != "C02") {
            ContentUtil.get4GDeviceState(
                activity,
                bean?.deviceId,
                bean?.status ?: 0,
                bean?.userOperateId ?: "",
                block
            )
        }
        common?.let { it() }
    }
}
