/*
 * Receives a thumbnail and, when one arrives, builds a Umeng web share with the url, title,
 * description and that thumbnail, then shows a ShareDialog. The ShareBean picked there is mapped
 * to a platform by ContentUtil.shareUMAction, and the web media is shared with a
 * ShareListenerCallBack reporting status to shareListener. A null thumbnail shows nothing.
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
import com.umeng.socialize.media.UMWeb

internal class ShareWebThumbCallback(private val url:String, private val title:String, private val dest:String,private val activity: BaseActivity,private val shareListener:(ShareStatus)->Unit):(Bitmap?)->Unit
{
    override fun invoke(thumb: Bitmap?)
    {
        if(thumb!=null)
        {
            val web = UMWeb(url)
            web.setTitle(title)
            web.setDescription(dest)
            val image = UMImage(activity, thumb)
            web.setThumb(image)
            ShareDialog(activity){shareBean: ShareBean->
                val platform = ContentUtil.shareUMAction(activity,shareBean,shareListener)
                // No share is started when shareUMAction returns no platform for the chosen
                // ShareBean.
                if(platform==null)
                {
                    return@ShareDialog
                }
                else
                {
                    val shareAction = ShareAction(activity).setPlatform(platform).withMedia(web)
                    shareAction.setCallback(ShareListenerCallBack(platform,shareListener)).share()
                }
            }.show()
        }
    }
}
