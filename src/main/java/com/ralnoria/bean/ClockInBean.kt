package com.ralnoria.bean

/**
 * Only nickname is mutable; actType and intAction default to 1, other numbers to 0.
 */
data class ClockInBean (
    //数据库id
    val id: Long? = 0,
    //变化的积分数
    val intChange: Int? = 0,
    //累积积分
    val integral: Int? = 0,
    //打卡类型 1：积分奖励 2：积分兑换
    val actType: Int? = 1,
    //勋章 1铜牌连签7天(线下升级) 2银牌连签30天(线下升级)  3金牌连签30天(线下升级)  21铜牌连签7天(线上升级) 22银牌连签30天(线上升级)  23金牌连签30天(线上升级)
    val medal: Int? = 0,
    //打卡动作 1：签到 2：填写问卷、 3：画表检测
    val intAction: Int? = 1,
    //创建时间
    val createTime: Long? = 0,
    //昵称
    var nickname: String? = null
)
