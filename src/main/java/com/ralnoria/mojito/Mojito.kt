package com.ralnoria.mojito

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.ralnoria.mojito.impl.NumIndicator
import com.ralnoria.mojito.imageloader.GlideImageLoader
import com.ralnoria.mojito.interfaces.IMojitoConfig
import com.ralnoria.mojito.interfaces.IProgress
import com.ralnoria.mojito.interfaces.ImageViewLoadFactory
import com.ralnoria.mojito.interfaces.OnMojitoListener
import com.ralnoria.mojito.loader.InstanceLoader
import com.ralnoria.mojito.loader.MultiContentLoader
import com.ralnoria.mojito.ui.ImageMojitoActivity
import java.io.File

/**
 * 图片查看器入口：initialize 设置全局加载器与配置，with 构建一次查看并 start
 */
object Mojito {
    internal lateinit var imageLoader: GlideImageLoader
    internal lateinit var imageViewLoadFactory: ImageViewLoadFactory
    internal lateinit var config: IMojitoConfig

    // The viewer being shown; ImageMojitoActivity reads it and clears it when it is destroyed.
    internal var builder: Builder? = null

    fun initialize(imageLoader: GlideImageLoader, imageViewLoadFactory: ImageViewLoadFactory, config: IMojitoConfig) {
        this.imageLoader = imageLoader
        this.imageViewLoadFactory = imageViewLoadFactory
        this.config = config
    }

    fun with(context: Context) = Builder(context)

    class Builder(private val context: Context) {
        internal var urls: List<String> = emptyList()
        internal var multiContentLoader: MultiContentLoader? = null
        private var position = 0
        private var headerSize = 0
        private var viewCount = -1
        internal var view: View? = null
        internal var tagList: List<String>? = null
        internal var onMojitoListener: OnMojitoListener? = null
        internal var progressLoader: InstanceLoader<IProgress>? = null
        internal var indicator: NumIndicator? = null
        private var fileTag: String? = null

        fun urls(urls: List<String>) = apply { this.urls = urls }

        fun setMultiContentLoader(loader: MultiContentLoader) = apply { multiContentLoader = loader }

        // position counts the caller's list, whose first headerSize items are not images.
        fun position(position: Int, headerSize: Int) = apply {
            this.position = position
            this.headerSize = headerSize
        }

        // 显示的页数
        fun views(count: Int) = apply { viewCount = count }

        // 共享元素：view 为打开时的起始 View，tagList 为每张图的 transitionName
        fun setView(view: View?, tagList: MutableList<String>?) = apply {
            this.view = view
            this.tagList = tagList
        }

        fun setOnMojitoListener(listener: OnMojitoListener) = apply { onMojitoListener = listener }

        fun setProgressLoader(loader: InstanceLoader<IProgress>) = apply { progressLoader = loader }

        fun setIndicator(indicator: NumIndicator) = apply { this.indicator = indicator }

        // url 以该标记结尾时表示本地文件，去掉标记即为文件路径
        fun setFileTag(fileTag: String) = apply { this.fileTag = fileTag }

        internal fun pageCount() = if (viewCount < 0) urls.size else minOf(viewCount, urls.size)

        internal fun startPosition() = (position - headerSize).coerceIn(0, maxOf(pageCount() - 1, 0))

        internal fun model(index: Int): Any {
            val url = urls[index]
            val tag = fileTag
            return if (!tag.isNullOrEmpty() && url.endsWith(tag)) File(url.removeSuffix(tag)) else url
        }

        fun start() {
            // Fails here, before anything is shown, when initialize has not run.
            check(::imageLoader.isInitialized) { "Mojito.initialize has not been called" }
            builder = this
            ImageMojitoActivity.activityCanShow = false
            val intent = Intent(context, ImageMojitoActivity::class.java)
            val sharedView = view
            val tag = tagList?.getOrNull(startPosition())
            if (context is Activity && sharedView != null && tag != null) {
                sharedView.transitionName = tag
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, sharedView, tag)
                context.startActivity(intent, options.toBundle())
            } else {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
