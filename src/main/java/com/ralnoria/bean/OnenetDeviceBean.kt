/*
 * Holds seven nullable device fields, where online is a nullable Boolean.
 */
package com.ralnoria.bean

data class OnenetDeviceBean(
    val protocol: String?,
    val create_time: String?,
    val online: Boolean?,
    val id: String?,
    val auth_info: String?,
    val title: String?,
    val desc: String?
)
