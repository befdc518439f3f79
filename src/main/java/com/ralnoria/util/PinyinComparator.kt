package com.ralnoria.util

import com.ralnoria.bean.AreaBean

/**
 * 按首字母排序，"#" 排在最后
 */
class PinyinComparator : Comparator<AreaBean> {

    override fun compare(o1: AreaBean, o2: AreaBean): Int = when {
        o1.first_letter == o2.first_letter -> 0
        o1.first_letter == "#" -> 1
        o2.first_letter == "#" -> -1
        else -> o1.first_letter.compareTo(o2.first_letter)
    }
}
