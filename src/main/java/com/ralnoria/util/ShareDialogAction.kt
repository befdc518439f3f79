/*
 * Builds a share image from the full bitmap with its thumbnail attached, then shows a share
 * dialog. When a target is picked, ContentUtil turns it into a platform, and the image is shared
 * there with a callback that reports status to shareListener.
 */
package com.ralnoria.util

import android.graphics.Bitmap

import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.ShareBean
import com.ralnoria.callback.ShareListenerCallBack
import com.ralnoria.view.ShareDialog
import com.ralnoria.widget.ShareStatus
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class ShareDialogAction(
    val activity: BaseActivity,
    val newBitmap: Ref.ObjectRef<Bitmap>,
    val newBitmapThumb: Ref.ObjectRef<Bitmap>,
    val shareListener: (status: ShareStatus) -> Unit
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        val umImage = UMImage(activity, newBitmap.element)
        umImage.setThumb(UMImage(activity, newBitmapThumb.element))
        ShareDialog(activity) { share: ShareBean ->
            ContentUtil.shareUMAction(
                activity,
                share,
                shareListener
            )?.let {
                // If shareUMAction returns null, nothing is shared. The same platform and listener
                // are handed to the result callback.
                ShareAction(activity)
                    .setPlatform(it)//传入平台
                    .withMedia(umImage)//分享内容
                    .setCallback(ShareListenerCallBack(it, shareListener))
                    .share()
            }
        }.show()
    }
}
