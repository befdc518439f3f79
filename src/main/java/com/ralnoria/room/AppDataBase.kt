/*
 * Room database over the medal_record and medal_cache tables. It is kept as a lazily built,
 * process-wide instance stored in the file notebook_db and created from the application context.
 */
package com.ralnoria.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralnoria.MyApplication
import com.ralnoria.room.dao.MedalCacheDao
import com.ralnoria.room.dao.MedalRecordDao
import com.ralnoria.room.entity.MedalCache
import com.ralnoria.room.entity.MedalRecord

/**
 * Schema version 1, and no migrations are declared.
 */
@Database(entities = [MedalRecord::class, MedalCache::class], version = 1)
abstract class AppDataBase : RoomDatabase() {
    abstract fun medalRecordDao(): MedalRecordDao
    abstract fun medalCacheDao(): MedalCacheDao

    companion object {
        private var db: AppDataBase? = null

        @Synchronized
        fun initAppDataBase() {
            // Returns early once the database is built, and @Synchronized makes concurrent first
            // calls build only one instance.
            db?.run { return }
            db = Room.databaseBuilder(
                MyApplication.context,
                AppDataBase::class.java, "notebook_db"
            ).build()
        }

        fun getInstance(): AppDataBase {
            // This null check runs outside the lock, and initAppDataBase checks again under it.
            db ?: initAppDataBase()
            return db!!
        }
    }
}
