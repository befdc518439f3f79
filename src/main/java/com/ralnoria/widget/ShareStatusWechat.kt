/*
 * Share state whose media defaults to SHARE_MEDIA.WEIXIN when none is given.
 */
package com.ralnoria.widget

import com.umeng.socialize.bean.SHARE_MEDIA

data class ShareStatusWechat(val media: SHARE_MEDIA = SHARE_MEDIA.WEIXIN) : ShareStatus()
