package com.ralnoria.mojito.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * 用 Glide 下载图片到磁盘缓存，回调缓存文件（失败时为 null）
 */
class GlideImageLoader private constructor(private val context: Context) {

    internal fun loadImage(model: Any, onlyCache: Boolean, callback: (File?) -> Unit) {
        Glide.with(context).downloadOnly().load(model).onlyRetrieveFromCache(onlyCache)
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    callback(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    companion object {
        fun with(context: Context) = GlideImageLoader(context)
    }
}
