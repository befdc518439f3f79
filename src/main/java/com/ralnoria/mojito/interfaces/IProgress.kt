package com.ralnoria.mojito.interfaces

import android.content.Context
import android.view.View

/**
 * 单张图片的加载进度显示
 */
interface IProgress {
    fun getProgressView(context: Context): View

    fun onStart()

    fun onProgress(percent: Int)

    fun onFailed()
}
