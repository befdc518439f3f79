package com.ralnoria.bean

/**
 * 签到记录列表的一项，即打卡记录（签到状态见 bean.welfare.SignInBean）
 */
typealias SignInBean = ClockInBean
