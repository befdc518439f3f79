/*
 * Suspend DAO for medal_record. query returns one medal's rows newest first with a 1-based
 * pageNum, so pageNum 2 with pageSize 10 skips 10 rows.
 */
package com.ralnoria.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ralnoria.room.entity.MedalRecord

@Dao
interface MedalRecordDao {

    @Insert
    suspend fun insert(bean: List<MedalRecord>)

    /**
     * Removes every row of the table.
     */
    @Query("delete from medal_record")
    suspend fun deleteAll()

    /**
     * Returns the newest row by create_time, or null when the table is empty.
     */
    @Query("SELECT * FROM medal_record ORDER BY create_time desc LIMIT 1")
    suspend fun getFirst(): MedalRecord?

    @Query("SELECT * FROM medal_record where medal = :medal ORDER BY create_time desc LIMIT :pageSize offset (:pageNum -1)*:pageSize")
    suspend fun query(medal: Int, pageNum: Int = 1, pageSize: Int = 10): List<MedalRecord>
}
