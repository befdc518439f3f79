package com.ralnoria.bean

/**
 * 勋章状态：key 为勋章，value 为领取状态
 */
data class UserMedalStatus(val key: String, var value: String)
