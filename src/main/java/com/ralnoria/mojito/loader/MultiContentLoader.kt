package com.ralnoria.mojito.loader

import com.ralnoria.mojito.interfaces.ImageViewLoadFactory

/**
 * 按位置提供图片 View 的加载方式
 */
interface MultiContentLoader {
    fun providerLoader(position: Int): ImageViewLoadFactory

    // false 时该位置只显示已缓存的图片，不从网络加载
    fun providerEnableTargetLoad(position: Int): Boolean
}
