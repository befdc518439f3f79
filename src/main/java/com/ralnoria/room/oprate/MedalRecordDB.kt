/*
 * Converts ClockInBean values to and from MedalRecord rows around the medal record DAO. It offers
 * a batch insert, a paged query by medal and a full clear.
 */
package com.ralnoria.room.oprate

import com.ralnoria.bean.ClockInBean
import com.ralnoria.room.entity.MedalRecord

object MedalRecordDB : BaseDataDB() {
    /**
     * A null list is skipped without touching the DAO; otherwise each bean is copied field for
     * field and all are inserted in one call.
     */
    suspend fun insert(bean: List<ClockInBean>?) {
        bean?.let {
            val list = mutableListOf<MedalRecord>()
            bean.forEach {
                list.add(
                    MedalRecord(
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
            medalRecordDao.insert(list)
        }
    }
    
    /**
     * A null DAO result gives an empty list rather than null. pageNum and pageSize are passed
     * unchanged and default to page 1 of 10.
     */
    suspend fun query(medal: Int, pageNum: Int = 1, pageSize: Int = 10): List<ClockInBean> {
        val list = medalRecordDao.query(medal, pageNum, pageSize)
        val ret = mutableListOf<ClockInBean>()
        list?.forEach {
            ret.add(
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
            )
        }
        return ret
    }
    
    suspend fun deleteAll() {
        medalRecordDao.deleteAll()
    }
}
