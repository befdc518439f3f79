/*
 * Clears the saved medal flag and its timestamp when a positive timestamp isn't this week.
 */
package com.ralnoria.util

import com.ralnoria.ext.isThisWeek

/**
 * 清空状态
 */
internal fun clearMedalStatus(isMedalMills: Long) {
    if (isMedalMills > 0 && !isMedalMills.isThisWeek()) {
        SpUtil.delete("isMedal")
        SpUtil.delete("isMedalMills")
    }
}
