/*
 * Shared download error callback that logs the throwable, then toasts its localized message.
 */
package com.ralnoria.api

import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

/**
 * 文件下载异常处理:记录日志并提示异常信息
 */
object DownloadFileErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        log(error)
        showToastDSL(error.localizedMessage)
    }

}
