package com.ralnoria.bean.eventbus

/**
 * 设备更新反馈的事件总线
 */
data class DeviceUpdateNameBean(
    val deviceId: String,
    val deviceName: String,
    val deviceLocation: String = "",
    val roomId:String = ""
)
