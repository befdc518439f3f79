/*
 * Holds one version record and builds a label from its name and code.
 */
package com.ralnoria.bean

data class VersionBean(
    val id: Long? = 0,
    val versionName: String?,
    val versionCode: Long? = 0,
    val description: String?,
    val appType: Int? = 1,
    val status: Int? = 0,
    val createTime: Long? = 0,
    val url: String?,
) {
    val prefix: String
        get() {
            val prefix = (versionCode ?: 0L).toString()
            // Null code counts as 0: name 1.2 with code 12 gives 1.2_12; a null or empty name
            // gives 12.
            return if (versionName.isNullOrEmpty()) {
                prefix
            } else {
                "${versionName}_$prefix"
            }
        }
}
