/*
 * Queries MedalRecordDB for one page of records of activity.type, using the activity's pageNum and
 * pageSize. It passes the list and msg to LoadDbDataUiAction through ioToMain, then clears
 * isGetStatus.
 */
package com.ralnoria.activity.mine

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.room.oprate.MedalRecordDB
import java.util.concurrent.CancellationException

class LoadDbDataCoroutine(private val activity: MedalActivity, private val msg: String?) {
    suspend fun run() {
        try {
            val clockInList = MedalRecordDB.query(activity.type, activity.pageNum, activity.pageSize)
            ioToMain(LoadDbDataUiAction(activity, clockInList, msg))
            activity.isGetStatus = false
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log(e)
        }
    }
}
