/*
 * Saves a clock-in response's list through MedalRecordDB, logging failures instead of throwing
 * them.
 */
package com.ralnoria.activity.mine

import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.ClockInBean
import com.ralnoria.ext.log
import com.ralnoria.room.oprate.MedalRecordDB
import java.util.concurrent.CancellationException

suspend fun insertMedalRecords(bean: BaseListDataBean<ClockInBean>?) {
    try {
        MedalRecordDB.insert(bean?.obj)
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation still propagates.
        if(e is CancellationException) throw e
        log(e)
    }
}
