/*
 * Holds one report record; id, status and createTime default to 0, while dataType must always be
 * given.
 */
package com.ralnoria.bean

/**
 * ece报告数据
 */
data class ReportBean(
    val id: Long? = 0,
    val name: String?,
    val icon: String?,
    val reportResult: String?,
    val images: String?,
    val status: Int? = 0, // 0:添加用户操作 1:收藏操作 2：最新操作
    val dataType: Int,
    val createTime: Long = 0
) {

    /**
     * Returns reportResult unchanged.
     */
    fun getReportResultFormat(): String? {
        return reportResult
    }
}
