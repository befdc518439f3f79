/*
 * Room entity for medal_cache rows. The id is a supplied primary key, since autoGenerate is not
 * set. nickname is @Ignore, so it is held in memory only and never stored.
 */
package com.ralnoria.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The defaultValue entries become column DEFAULTs in the schema, and the Kotlin defaults apply
 * only to objects built in code, so MedalCache() has id 0.
 */
@Entity(tableName = "medal_cache")
data class MedalCache(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long? = 0L,

    @ColumnInfo(name = "int_change", defaultValue = "0")
    var intChange: Int? = 0,

    @ColumnInfo(name = "integral", defaultValue = "0")
    var integral: Int? = 0,

    @ColumnInfo(name = "act_type", defaultValue = "1")
    var actType: Int? = 1,

    @ColumnInfo(name = "medal", defaultValue = "0")
    var medal: Int? = 0,

    @ColumnInfo(name = "int_action", defaultValue = "1")
    var intAction: Int? = 1,

    @ColumnInfo(name = "create_time", defaultValue = "0")
    var createTime: Long? = 0,

    @Ignore
    var nickname: String? = null ,
)
