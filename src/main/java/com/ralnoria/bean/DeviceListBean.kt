/*
 * Holds one device's readings and settings as a list entry, with init choosing the row layout from
 * a saved grid preference, dataType and status. The type label, formatted formaldehyde and TVOC
 * text are computed on each read; TVOC fills its backing field from formaldehyde when empty and
 * keeps that value.
 */
package com.ralnoria.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralnoria.R
import com.ralnoria.ext.getStringDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil

data class DeviceListBean(
    val id: Long? = 0,//ID
    val deviceSn: String? = "",//设备SN信息
    val userId: Long? = 0,//用户ID
    val deviceId: String? = null,//机器编码
    val deviceMac: String? = null,//机器mac地址
    var name: String?,//用户对机器的别名，手机端
    val formaldehyde: String?,//甲醛含量
    var tvoc: String?,//TVOC含量
    val temperature: String?,//温度
    val humidity: String?,//湿度
    val power: String?,//开关
    val startTime: Long? = 0,//开始使用时间
    var finishTime: Long? = 0,//上次完成消毒的时间
    var status: Int? = 0,//工作状态：0为未连接，1为正在运行 (进入到运行过程)，2为预吹扫， 3为停止，空闲时，4位紧急停止
    val dataType: Int = 0,
    val createTime: Long? = 0,
    var workingTime: Long? = 0,
    val datas: List<MainDataLoop1Bean>?,
    val detectReports: List<MainDataLoop2Bean>?,
    val pm25: String?,

    //位置，locations或者roomId
    var locations: String? = "",
    var roomId: String? = "",
    //运行模式
    var mode: String? = "自动"
) : MultiItemEntity {

    /**
     * 0	未连接
     1	正在运行
     2	预吹扫
     3	停止
     4	紧急停止
     * */
    //0 带有设备、可使用/运行中/未连接。未消毒带有已使用倒计时
    //1 带有设备状态 不参与计时未消毒带有已使用倒计时，可使用
    //2 不带有设备状态 可使用 运行中
    //3 小设备
    //4大设备
    //5 小设备
    override var itemType = 0

    /**
     * A dataType of 0 gives the plasma label; every other value, including 3, gives the water-ion
     * label.
     */
    val dataTypeName: String
        get() = if (dataType == 0) {
            getStringDSL(R.string.low_temperature_plasma_disinfection_machine)
        } else {
            getStringDSL(R.string.dynamic_water_ion_air_disinfection_machine)
        }

    init {
        // Runs once at construction, so later changes to status leave itemType as it was; for
        // example grid on, dataType 1, status 1 gives 0, while grid off, dataType 3 gives 5
        // whatever the status.
        itemType = if (SpUtil.getBoolean("main_show_grid", false)) {
            //开启了方格

            if (dataType == 3) {
                //大设备
                4
            } else {
                //小设备
                if (status == 1) {
                    //运行中
                    0

                } else {
                    // A null status counts as not running here, as does any value other than 1.
                    1
                }
            }
        } else {

            //没开启方格
            if (dataType == 3) {
                //大设备
                5
            } else {
                //小设备

                if (status == 1) {
                    //运行中
                    2
                } else {
                    3
                }
            }
        }
    }

    val formaldehydeFormat: String
        get() = ContentUtil.formaldehydeFormat(formaldehyde)

    /*甲醛含量
0 - 100 - 200 - 300 - 400 - 500 - 600
（ug / m3）*/
    val TVOC: String
        get() {
            // Writes the derived value back into tvoc, so the next read returns it without
            // converting again.
            if (tvoc == null || tvoc!!.isEmpty()) {
                tvoc = ContentUtil.formaldehydeToTvoc(formaldehyde)
            }

            return tvoc ?: ""
        }
}
