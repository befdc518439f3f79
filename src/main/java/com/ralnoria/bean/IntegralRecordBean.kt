package com.ralnoria.bean

/**
 * 积分记录，与打卡记录同一条数据
 */
typealias IntegralRecordBean = ClockInBean
