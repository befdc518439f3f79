package com.ralnoria.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

object PinyinUtils {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /**
     * 汉字取拼音首字母，其它字符不变，如 "中国a" 为 "zga"
     */
    fun getFirstSpell(chinese: String): String {
        val sb = StringBuilder()
        for (c in chinese) {
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (pinyin.isNullOrEmpty()) sb.append(c) else sb.append(pinyin[0][0])
        }
        return sb.toString()
    }
}
