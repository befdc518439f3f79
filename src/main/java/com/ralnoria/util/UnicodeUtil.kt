package com.ralnoria.util

object UnicodeUtil {

    fun stringToUnicode(string: String?): String {
        if (string == null) return ""
        val stringBuilder = StringBuilder()
        for (i in string.indices) {
            val c = string[i]
            stringBuilder.append("\\u" + c.code.toString(16))
        }
        return stringBuilder.toString().replace("\\\\", "0x")
    }

    fun unicodeToString(unicode: String?): String {
        if (unicode ?: "" == "") return ""
        val s = unicode!!.replace("0x", "\\")
        val stringBuilder = StringBuilder()
        val hex = s.split("\\u").toTypedArray()
        // Each segment is read as one hex char code; segments that don't parse are appended
        // unchanged.
        for (i in hex) {
            try {
                val data = i.toInt(16).toChar()
                stringBuilder.append(data)
            } catch (e: Exception) {
                stringBuilder.append(i)
            }
        }
        return stringBuilder.toString()
    }
}
