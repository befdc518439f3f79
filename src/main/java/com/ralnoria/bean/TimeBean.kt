/*
 * Room entity for one device's scheduled switch-on and switch-off times, stored as hour and minute
 * strings, with cycle and status.
 */
package com.ralnoria.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TimeBean")
data class TimeBean(
    @PrimaryKey val id: Long,
    val userId: Long,
    val deviceId: String,
    val scheduledName: String,
    var switchOnH: String,
    var switchOnM: String,
    var switchOffH: String,
    var switchOffM: String,
    var cycle: Int,
    var status: Int = 1
)
