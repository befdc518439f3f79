/*
 * Suspend DAO for medal_cache. getFirst returns rows in ascending create_time order, one row by
 * default, and getMaxId returns null on an empty table.
 */
package com.ralnoria.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.ralnoria.room.entity.MedalCache

@Dao
interface MedalCacheDao {

    /**
     * Uses Room's default conflict strategy, so inserting an id that already exists aborts.
     */
    @Insert
    suspend fun insert(bean: List<MedalCache>)

    /**
     * Rows are matched by primary key id.
     */
    @Delete
    suspend fun delete(beans: List<MedalCache>)

    @Query("delete from medal_cache")
    suspend fun deleteAll()

    @Query("SELECT * FROM medal_cache ORDER BY create_time asc LIMIT :limit")
    suspend fun getFirst(limit: Int = 1): List<MedalCache>

    @Query("SELECT MAX(id) FROM medal_cache")
    suspend fun getMaxId(): Long?
}
