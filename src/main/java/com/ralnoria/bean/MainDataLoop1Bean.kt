/*
 * Read-only pair of nullable strings, a key and a value, both required.
 */
package com.ralnoria.bean

data class MainDataLoop1Bean(
    val dataKey: String?,
    val dataValue: String?,
)
