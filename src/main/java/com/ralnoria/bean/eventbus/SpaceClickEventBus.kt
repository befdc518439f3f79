package com.ralnoria.bean.eventbus

/**
 * 空间侧滑删除事件传递
 */
data class SpaceClickEventBus(val isOpen: Boolean, val position: Int, val status: Int?, val dataType: Int)
