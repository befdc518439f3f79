/*
 * Report record; deviceId and data have no defaults, so each constructor call must supply them.
 */
package com.ralnoria.bean

data class CreateReportDataBean (
    val id: Long? = 0,
    val userId: Long? = 0,
    val deviceId: String?,
    val data: String?,
    //数据天数
    val countDate: Int? = 1,
    val createTime: Long? = 0
)
