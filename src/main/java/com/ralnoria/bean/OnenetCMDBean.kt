/*
 * Wraps one nullable cmd_uuid string, with no other fields or behavior.
 */
package com.ralnoria.bean

data class OnenetCMDBean(
    val cmd_uuid: String?
)
