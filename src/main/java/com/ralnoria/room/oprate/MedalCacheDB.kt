/*
 * Converts ClockInBean values to and from MedalCache rows and hands them to the medal cache DAO
 * for inserting, reading, deleting and clearing. The second insert also reads the medal record
 * DAO, so it can pick an id above both tables.
 */
package com.ralnoria.room.oprate

import com.ralnoria.bean.ClockInBean
import com.ralnoria.room.entity.MedalCache

object MedalCacheDB : BaseDataDB() {
    
    /**
     * Copies each bean field for field into a MedalCache, in array order, and inserts them all in
     * one DAO call; an empty array still reaches the DAO as an empty list.
     */
    suspend fun insert(bean: Array<ClockInBean>) {
        val list = arrayListOf<MedalCache>()
        bean.forEach {
            list.add(
                MedalCache(
                    it.id,
                    it.intChange,
                    it.integral,
                    it.actType,
                    it.medal,
                    it.intAction,
                    it.createTime,
                    it.nickname
                )
            )
        }
        medalCacheDao.insert(list)
    }
    
    /**
     * Caches a medal entry whose id follows the latest medal record's id and every cached entry's id.
     */
    suspend fun insert(medal: Int, nickName: String?, time: Long) {
        // Next id after the higher of the record returned by getFirst and the cached entries: with
        // neither it is 1, and a highest id of 41 gives 42.
        val id = maxOf(medalRecordDao.getFirst()?.id ?: 0L, medalCacheDao.getMaxId() ?: 0L) + 1L
        val list = arrayListOf<MedalCache>()
        list.add(
            MedalCache(
                id = id,
                actType = 2,
                medal = medal,
                createTime = time,
                nickname = nickName
            )
        )
        medalCacheDao.insert(list)
    }
    
    /**
     * Returns null when the DAO returns null; otherwise each cached row becomes a ClockInBean with
     * the same fields, in the DAO's order. The limit is passed through unchanged and defaults to
     * 1.
     */
    suspend fun getFirst(limit: Int = 1): List<ClockInBean>? = medalCacheDao.getFirst(limit)?.let {
        it.mapTo(arrayListOf()) {
            ClockInBean(
                it.id,
                it.intChange,
                it.integral,
                it.actType,
                it.medal,
                it.intAction,
                it.createTime,
                it.nickname
            )
        }
    }
    
    /**
     * Rebuilds MedalCache rows with the beans' field values and hands them to the DAO's delete in
     * one call.
     */
    suspend fun delete(bean: List<ClockInBean>) {
        val list = mutableListOf<MedalCache>()
        bean.forEach {
            list.add(
                MedalCache(
                    it.id,
                    it.intChange,
                    it.integral,
                    it.actType,
                    it.medal,
                    it.intAction,
                    it.createTime,
                    it.nickname
                )
            )
        }
        medalCacheDao.delete(list)
    }
    
    suspend fun deleteAll() {
        medalCacheDao.deleteAll()
    }
    
}
