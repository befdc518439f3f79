package com.ralnoria.bean.eventbus

/**
 * 设备更新反馈的事件总线
 */
data class DeviceUpdateEventBean(val deviceId: String)
