package com.ralnoria.bean.eventbus

/**
 * 主页步骤切换
 */
data class MainStepEvent(val type: Int)
