/*
 * Pairs a non-null display name with its non-null pinyin initial letters.
 */
package com.ralnoria.bean

data class SortModel(
    val name: String,//显示数据
    val letters: String//显示拼音的首字母
)
