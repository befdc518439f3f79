package com.ralnoria.bean.eventbus

/**
 * 测量开关
 */
data class OnenetStatusEventBus(val deviceId: String, val isOpen: Boolean, val finishTime: Long?,val status: Int = 2)
