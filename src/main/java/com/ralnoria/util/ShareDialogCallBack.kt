/*
 * Handles a platform pick from the share dialog. It resolves the chosen entry to an Umeng share
 * platform and, when one comes back, sends the prepared image there. The platform's result goes to
 * the status listener.
 */
package com.ralnoria.util

import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.ShareBean
import com.ralnoria.callback.ShareListenerCallBack
import com.ralnoria.widget.ShareStatus
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage

/**界面弹出分享窗,设置点击事件*/
internal class ShareDialogCallBack(private val activity: BaseActivity,
                                   private val shareListener: (ShareStatus) -> Unit,
                                   private val image: UMImage) : (ShareBean) -> Unit
{
    override fun invoke(shareBean: ShareBean)
    {
        //分享回调
        val share_media = ContentUtil.shareUMAction(activity, shareBean, shareListener)
        // When shareUMAction returns null, no ShareAction is built and this method shares nothing.
        if (share_media != null)
        {
            //UMImage => 分享的图片内容
            ShareAction(activity).setPlatform(share_media).withMedia(image).setCallback(ShareListenerCallBack(share_media, shareListener)).share()
        }
    }
}
