package com.ralnoria.bean

/**
 * 简单的房间实体
 */
data class SpaceBean(
    val roomId: Int? = 0,
    val roomName: String? = "",
    val address: String? = "",
    val pic: MutableList<Int>? = ArrayList()
)
