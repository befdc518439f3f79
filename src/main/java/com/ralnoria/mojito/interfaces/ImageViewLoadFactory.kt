package com.ralnoria.mojito.interfaces

import android.content.Context
import android.view.View
import java.io.File

/**
 * 创建显示图片的 View，并把已下载的图片文件显示在其中
 */
interface ImageViewLoadFactory {
    fun createImageView(context: Context): View

    fun loadImage(view: View, file: File)
}
