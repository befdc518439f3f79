package com.ralnoria.bean

/**
 * OneNET 设备注册的返回
 */
data class OnenetResultBean(
    val action: String?,
    val errno: Int?
)
