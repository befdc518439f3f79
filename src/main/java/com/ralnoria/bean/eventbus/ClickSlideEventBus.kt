package com.ralnoria.bean.eventbus

/**
 * 侧滑删除事件传递
 */
data class ClickSlideEventBus(val isOpen: Boolean, val position: Int, val status: Int?, val dataType: Int)
