/*
 * Pairs a device id with a key, which getKeyFormat decodes through UnicodeUtil.
 */
package com.ralnoria.bean

import com.ralnoria.util.UnicodeUtil

data class OnenetBean(
    val device_id: String?,
    val key: String?
) {
    fun getKeyFormat() : String? {
        return key?.let { UnicodeUtil.unicodeToString(it) }
    }
}
