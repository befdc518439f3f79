/*
 * Holds two bitmaps so they can be handed to a callback later, when ioToMain runs this object as a
 * coroutine block.
 */
package com.ralnoria.util

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**创建异步get,切主线程数据*/
internal class ShareImgByViewAsyncCallBack(
        private val callBackData: (Bitmap?, Bitmap?) -> Unit,
        private val newBitmap: Ref.ObjectRef<Bitmap?>,
        private val newBitmapThumb: Ref.ObjectRef<Bitmap?>) : (CoroutineScope) -> Unit
{
    // Wraps each bitmap in a fresh Ref holder, so later reassignment of the caller's variables is
    // not seen here.
    constructor(callBackData: (Bitmap?, Bitmap?) -> Unit, newBitmap: Bitmap?, newBitmapThumb: Bitmap?) :
            this(callBackData, Ref.ObjectRef<Bitmap?>().apply { element = newBitmap }, Ref.ObjectRef<Bitmap?>().apply { element = newBitmapThumb })

    override fun invoke(p1: CoroutineScope)
    {
        // The full-size bitmap is passed first and the thumbnail second, and either may be null.
        callBackData.invoke(newBitmap.element, newBitmapThumb.element)
    }
}
