/*
 * Wraps a two-bitmap callback as a function of CoroutineScope. Both Ref holders are read only when
 * it is invoked, so the bitmaps stored by then are the ones passed on.
 */
package com.ralnoria.util

import android.graphics.Bitmap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class ShareBitmapSaveCallback(
    val callBackData: (newBitmap: Bitmap, newBitmapThumb: Bitmap) -> Unit,
    val newBitmap: Ref.ObjectRef<Bitmap>,
    val newBitmapThumb: Ref.ObjectRef<Bitmap>
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        callBackData(newBitmap.element, newBitmapThumb.element)
    }
}
