package com.ralnoria.mojito.sketchimageviewloader

import android.content.Context
import android.view.View
import com.ralnoria.mojito.interfaces.ImageViewLoadFactory
import me.panpf.sketch.SketchImageView
import java.io.File

/**
 * 可缩放的 Sketch 图片 View
 */
class SketchImageLoadFactory : ImageViewLoadFactory {

    override fun createImageView(context: Context): View = ZoomImageView(context).apply {
        isZoomEnabled = true
    }

    override fun loadImage(view: View, file: File) {
        (view as SketchImageView).displayImage(file.absolutePath)
    }

    private class ZoomImageView(context: Context) : SketchImageView(context) {
        // While zoomed in the image moves itself, so the viewer must not take the drag.
        override fun canScrollVertically(direction: Int): Boolean =
            zoomer?.let { it.zoomScale > it.minZoomScale } ?: false
    }
}
