/*
 * Pins two pure helpers. MD5Utils.md5Decode32 must give 32 lowercase hex characters.
 * PinyinComparator must order areas by first letter with # after Z, and PinyinUtils.getFirstSpell
 * must give lowercase pinyin initials.
 */
package com.ralnoria.util

import com.ralnoria.bean.AreaBean
import org.junit.Assert.assertEquals
import org.junit.Test

class PasswordAndAreaRulesTest {

    @Test
    fun passwordIsSentAs32CharLowercaseMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.md5Decode32("123456"))
    }

    @Test
    fun areasSortByFirstLetterWithHashLastAndFilterByPinyinInitials() {
        val list = mutableListOf(AreaBean("其他", 1, "#"), AreaBean("中国", 86, "Z"), AreaBean("澳大利亚", 61, "A"))
        list.sortWith(PinyinComparator())
        assertEquals(listOf("A", "Z", "#"), list.map { it.first_letter })
        assertEquals("zg", PinyinUtils.getFirstSpell("中国"))
    }
}
