/*
 * Holds one device's readings and metadata as an entry in a multi-type list, and adds helpers for
 * display. itemType is fixed when the object is built, from dataType and status. getTVOC falls
 * back to a value derived from formaldehyde and caches it in tvoc.
 */
package com.ralnoria.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnoria.R
import com.ralnoria.ext.getStringDSL
import com.ralnoria.util.ContentUtil

data class SpaceDeviceListBean(
    val id: Int? = 0,   // 数据ID
    val deviceSn: String? = "",// 设备编号
    val userId: Long? = 0,   // 用户ID
    val deviceId: String? = null,   // 设备ID
    val deviceMac: String? = null,   // 设备mac地址
    var name: String?,  //  设备名字
    val formaldehyde: String?,   // 甲醛浓度
    var tvoc: String?,   // 总挥发性有机化合物
    val temperature: String?,   // 环境温度
    val humidity: String?,  // 相对湿度
    val power: String?,   // 剩余电量
    val startTime: Long? = 0,    // 开始时间
    var finishTime: Long? = 0,   // 结束时间
    var status: Int? = 0,    // 设备状态
    val dataType: Int = 0,   // 设备类型 0-低温等离子消毒机，其他-动态水离子空气消毒机
    val createTime: Long? = 0,   // 上传时间
    var workingTime: Long? = 0,   //工作时长
    val datas: MutableList<MainDataLoop1Bean>?,    // 设备状态数据
    val detectReports: MutableList<MainDataLoop2Bean>?,   //检测报告
    val pm25: String?,   //PM2.5数值
    var locations: String? = "",  //设备位置
    var operate: String? = "",  //运行时长
    var roomId: String? = "",  //房间
    var mode: String? = "自动"

) : MultiItemEntity {

    // List item type: 5 for dataType 3, 2 when status is 1, otherwise 3
    override var itemType = if (dataType == 3) {
        5
    } else {
        // This runs once at construction, so later assignments to status do not recompute
        // itemType.
        if (status != null && status == 1) {
            2
        } else {
            3
        }
    }


    fun getDataTypeName(): String {
        // Only dataType 0 maps to the plasma name; every other value, including 3, gets the
        // water-ion name.
        if (dataType == 0) {
            return getStringDSL(R.string.low_temperature_plasma_disinfection_machine)
        } else {
            return getStringDSL(R.string.dynamic_water_ion_air_disinfection_machine)

        }
    }


    fun getFormaldehydeFormat(): String {
        // Passes the nullable raw reading straight to ContentUtil for formatting.
        return ContentUtil.formaldehydeFormat(formaldehyde)
    }


    fun getTVOC(): String {
        // When tvoc is null or empty, it is derived from formaldehyde and stored, so later calls
        // return the stored value.
        if (tvoc.isNullOrEmpty()) {
            tvoc = ContentUtil.formaldehydeToTvoc(formaldehyde)
        }
        // Yields an empty string if the derived value is still null.
        return tvoc ?: ""
    }


}
