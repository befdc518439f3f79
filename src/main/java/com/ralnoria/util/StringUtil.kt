/*
 * Byte and hex helpers that turn strings and byte arrays into hex text and back, insert, join or
 * reverse byte arrays, and read a zero-terminated byte buffer as text. Each method builds a new
 * array or string and leaves its input unchanged. byteArrayToHexString takes its digits from
 * MD5Utils.hexDigIts.
 */
package com.ralnoria.util

object StringUtil {

    /**
     * 字符串转16进制字符串
     */
    fun strTo16(s: String): String {
        var str = ""
        for (i in s.indices) {
            val ch = s[i] // 获取一个字符
            // Codes are not zero-padded: 'A' (65) gives "41" but '\t' (9) gives "9", so the output
            // width varies per character.
            val s4 = Integer.toHexString(ch.toInt()) // 取字符的ascii码 按16进制转换为字符串
            str = str + s4
        }
        return str // 返回16进制字符串
    }

    fun hex2Bytes(hex: String?): ByteArray? {
        if (hex == null || hex.isEmpty()) return null
        val chars = hex.toCharArray()
        // Characters are read in pairs, so an odd trailing character is dropped; for example,
        // "0aFF" gives [10, -1]. A non-hex pair throws NumberFormatException.
        val bytes = ByteArray(chars.size / 2)
        for (i in bytes.indices) {
            bytes[i] = Integer.parseInt("" + chars[i * 2] + chars[i * 2 + 1], 16).toByte()
        }
        return bytes
    }

    /**
     * 数组插入元素
     */
    fun insert(arr: ByteArray, index: Int, element: Byte): ByteArray {
        var newArr = ByteArray(arr.size + 1)
        for (i in arr.indices) {
            newArr[i] = arr[i]
        }
        var i = 0
        // Shifts everything after index one slot right so element lands at index + 1. For example,
        // [1,2,3] with index 0 and element 9 gives [1,9,2,3]. index must be between -1 and
        // arr.size - 1.
        i = newArr.size - 2
        while (i >= index + 1) {
            newArr[i + 1] = newArr[i]
            i -= 1
        }
        newArr[index + 1] = element
        return newArr
    }

    /**
     * 字节数组合并
     */
    fun arrayJoin(array1: ByteArray, array2: ByteArray): ByteArray {
        var arrayJoin = ByteArray(array1.size + array2.size)
        for (i in array1.indices) {
            arrayJoin[i] = array1[i]
        }
        for (i in array2.indices) {
            arrayJoin[array1.size + i] = array2[i]
        }
        return arrayJoin
    }

    /**
     * 字节数组转字符串，遇到 0 截止
     */
    fun byteToString(reply: ByteArray): String {
        val stringBuffer = StringBuilder()
        for (i in reply.indices) {
            if (reply[i] == 0.toByte()) {
                break
            }
            // Each byte maps to a single char; bytes 0x80 and above are negative, so they become
            // chars from U+FF80 upward.
            stringBuffer.append(reply[i].toChar())
        }
        return stringBuffer.toString()
    }

    fun byteArrayToHexString(b: ByteArray): String {
        val resultSb = StringBuffer()
        for (aB in b) {
            resultSb.append(byteToHexString(aB))
        }
        return resultSb.toString()
    }

    private fun byteToHexString(b: Byte): String {
        var n = b.toInt()
        // Maps a signed byte to 0..255; for example, -1 becomes 255, giving digit indexes 15 and
        // 15.
        if (n < 0) n = 256 + n
        val d1 = n / 16
        val d2 = n % 16
        return MD5Utils.hexDigIts[d1] + MD5Utils.hexDigIts[d2]
    }

    fun reverse(reply: ByteArray): ByteArray {
        var resultSb = ByteArray(reply.size)
        for (i in reply.indices.reversed()) {
            // Element i moves to position size - 1 - i.
            resultSb[reply.size - i - 1] = reply[i]
        }
        return resultSb
    }

}
