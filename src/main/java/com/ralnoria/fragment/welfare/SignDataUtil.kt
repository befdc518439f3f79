package com.ralnoria.fragment.welfare

import com.ralnoria.bean.welfare.SignInBean

object SignDataUtil {
    /** 七天里已连续签到的天数标记：第 1..loop 天为 true */
    fun getLoopSign(bean: SignInBean): BooleanArray = BooleanArray(7) { it < (bean.loop ?: 0) }
}
