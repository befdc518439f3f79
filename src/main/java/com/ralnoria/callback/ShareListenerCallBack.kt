/*
 * Turns share listener events into ShareStatus values passed to an optional callback. Each event
 * is forwarded only when the configured shareMedia is not WEIXIN, so for WEIXIN no callback is
 * made, though errors are still logged.
 */
package com.ralnoria.callback

import com.ralnoria.ext.log
import com.ralnoria.widget.ShareStatus
import com.ralnoria.widget.ShareStatusCancel
import com.ralnoria.widget.ShareStatusError
import com.ralnoria.widget.ShareStatusResult
import com.ralnoria.widget.ShareStatusStart
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * @desc ShareListenerCallBack
 */
class ShareListenerCallBack(private val shareMedia: SHARE_MEDIA, private val shareCallBack: ((ShareStatus) -> Unit)? = null) : UMShareListener {

    override fun onStart(media: SHARE_MEDIA?) {
        // The check uses the constructor's shareMedia, not the media argument that the event
        // reports.
        if (shareMedia != SHARE_MEDIA.WEIXIN)
        shareCallBack?.invoke(ShareStatusStart(media))
    }

    override fun onResult(media: SHARE_MEDIA?) {
        if (shareMedia != SHARE_MEDIA.WEIXIN)
        shareCallBack?.invoke(ShareStatusResult(media))
    }

    override fun onError(media: SHARE_MEDIA?, t: Throwable?) {
        // Logging comes before the WEIXIN check, so errors are logged for every platform.
        log(t)
        if (shareMedia != SHARE_MEDIA.WEIXIN)
        shareCallBack?.invoke(ShareStatusError(media, t))
    }

    override fun onCancel(media: SHARE_MEDIA?) {
        if (shareMedia != SHARE_MEDIA.WEIXIN)
        shareCallBack?.invoke(ShareStatusCancel(media))
    }
}
