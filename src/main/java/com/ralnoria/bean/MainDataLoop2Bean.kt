/*
 * Read-only record: numeric fields default to zero, while the four nullable strings have no
 * default.
 */
package com.ralnoria.bean

data class MainDataLoop2Bean(
    val id: Long? = 0,
    val name: String?,
    val icon: String?,
    val images: String?,
    val status: Int? = 0,
    val dataType: Int? = 0,
    val createTime: Long? = 0,
    val reportResult: String?,
)
