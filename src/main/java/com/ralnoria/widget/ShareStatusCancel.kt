/*
 * Share state for a cancelled share, holding the nullable media.
 */
package com.ralnoria.widget

import com.umeng.socialize.bean.SHARE_MEDIA

data class ShareStatusCancel(val media: SHARE_MEDIA?) : ShareStatus()
