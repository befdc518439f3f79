package com.ralnoria.util

import java.security.MessageDigest

object MD5Utils {

    val hexDigIts = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")

    /**
     * 32位小写 MD5
     */
    fun md5Decode32(content: String): String =
        StringUtil.byteArrayToHexString(MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8)))
}
