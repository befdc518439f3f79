/*
 * Sets both image views in one step, run as an ioToMain block after the bitmaps load; a null
 * bitmap clears its view.
 */
package com.ralnoria.util

import android.graphics.Bitmap
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope

/**切主线程操作图片*/
internal class ShareMedalSet(private val img1: ImageView, private val bit1: Bitmap?,
                             private val img2: ImageView, private val bit2: Bitmap?) : (CoroutineScope) -> Unit
{
    override fun invoke(p1: CoroutineScope)
    {
        img1.setImageBitmap(bit1)
        img2.setImageBitmap(bit2)
    }
}
