/*
 * Clears the saved report flag and its timestamp when a positive timestamp isn't this week.
 */
package com.ralnoria.util

import com.ralnoria.ext.isThisWeek

/**
 * 清空状态
 */
internal fun clearReportStatus(isReportMills: Long) {
    if (isReportMills > 0 && !isReportMills.isThisWeek()) {
        SpUtil.delete("isReport")
        SpUtil.delete("isReportMills")
    }
}
