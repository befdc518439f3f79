/*
 * Gives subclasses the medal record and medal cache DAOs from one lazily fetched database
 * instance.
 */
package com.ralnoria.room.oprate

import com.ralnoria.room.AppDataBase

open class BaseDataDB {
    
    private val db by lazy {
        AppDataBase.getInstance()
    }
    
    val medalRecordDao
        get() = db.medalRecordDao()
    
    val medalCacheDao
        get() = db.medalCacheDao()
    
}
