package com.ralnoria.bean

/**
 * status uses the same 0–4 codes as DeviceListBean.status.
 */
data class DeviceStateBean(
        val deviceId: String? = "",//设备id
        val userOperateId: String? = "",// 当前用户操作机器id
        /** 设备状态：0为未连接，1为正在运行 (进入到运行过程)，
        2为预吹扫， 3为停止，空闲时，4位紧急停止(急停错误)*/
        val status: Int? = 0,
)
