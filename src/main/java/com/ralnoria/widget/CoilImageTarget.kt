/*
 * Hands the loaded drawable to the image view only when the context is not an Activity, or is an
 * Activity that is not finishing; otherwise the result is dropped.
 */
package com.ralnoria.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.ImageViewTarget

class CoilImageTarget(view: ImageView, private val context: Context): ImageViewTarget(view) {
    override fun onSuccess(result: Drawable) {
        if (context is Activity) {
            if (!context.isFinishing) super.onSuccess(result)
        } else {
            super.onSuccess(result)
        }
    }
}
