/*
 * Builds the Umeng share payload from a full-size bitmap and its thumbnail, then opens the share
 * dialog. The user's platform pick is wired to ShareDialogCallBack. It is run through ioToMain
 * after the bitmaps have been prepared.
 */
package com.ralnoria.util

import android.graphics.Bitmap
import com.ralnoria.base.BaseActivity
import com.ralnoria.view.ShareDialog
import com.ralnoria.widget.ShareStatus
import com.umeng.socialize.media.UMImage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class ShareImgByViewAsyncDialog(private val activity: BaseActivity,
                                         private val newBitmap: Ref.ObjectRef<Bitmap?>,
                                         private val newBitmapThumb: Ref.ObjectRef<Bitmap?>,
                                         private val shareListener: (ShareStatus) -> Unit) : (CoroutineScope) -> Unit
{
    // Snapshots both bitmaps into new Ref holders at construction, so later changes to the
    // caller's variables do not reach the dialog.
    constructor(activity: BaseActivity, newBitmap: Bitmap?, newBitmapThumb: Bitmap?, shareListener: (ShareStatus) -> Unit) :
            this(activity, Ref.ObjectRef<Bitmap?>().apply { element = newBitmap }, Ref.ObjectRef<Bitmap?>().apply { element = newBitmapThumb }, shareListener)

    override fun invoke(p1: CoroutineScope)
    {
        //第三方分享框
        val image = UMImage(activity, newBitmap.element)
        //UMImage => 分享的图标内容
        image.setThumb(UMImage(activity, newBitmapThumb.element))
        // The same UMImage instance is reused for every platform picked from this dialog.
        ShareDialog(activity, ShareDialogCallBack(activity, shareListener, image)).show()
    }
}
