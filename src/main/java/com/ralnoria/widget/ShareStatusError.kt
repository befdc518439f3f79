/*
 * Share state for a failed share, with media and optional throwable.
 */
package com.ralnoria.widget

import com.umeng.socialize.bean.SHARE_MEDIA

data class ShareStatusError(val media: SHARE_MEDIA?, val t: Throwable?) : ShareStatus()
