package com.ralnoria.mojito.interfaces

interface IMojitoConfig {
    // 动画时长（毫秒）
    fun duration(): Long

    // 下拉超过屏幕高度的该比例时关闭
    fun maxTransYRatio(): Float

    // 加载失败时显示的图片
    fun errorDrawableResId(): Int
}
