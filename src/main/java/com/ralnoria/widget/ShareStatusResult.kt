/*
 * Share state for a share result, holding the nullable media.
 */
package com.ralnoria.widget

import com.umeng.socialize.bean.SHARE_MEDIA

data class ShareStatusResult(val media: SHARE_MEDIA?) : ShareStatus()
