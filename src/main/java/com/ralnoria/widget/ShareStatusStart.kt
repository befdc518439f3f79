/*
 * Share state for a share start, holding the nullable media.
 */
package com.ralnoria.widget

import com.umeng.socialize.bean.SHARE_MEDIA

data class ShareStatusStart(val media: SHARE_MEDIA?) : ShareStatus()
