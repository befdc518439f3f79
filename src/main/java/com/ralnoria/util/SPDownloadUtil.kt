package com.ralnoria.util

/**
 * 记下每个下载地址的安装包总长度
 */
class SPDownloadUtil private constructor() {

    /** 未记下时为 0 */
    fun getAPKLength(url: String): Long = SpUtil.getLong("apk_length_$url", 0L)

    fun saveAPKLength(url: String, length: Long) = SpUtil.saveLong("apk_length_$url", length)

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { SPDownloadUtil() }

        @JvmStatic
        fun getInstance(): SPDownloadUtil = instance
    }
}
