package com.ralnoria.util

import android.content.Context
import android.content.SharedPreferences
import com.ralnoria.MyApplication
import com.ralnoria.bean.UserBean
import com.ralnoria.ext.getGson

/**
 * SharedPreferences 存储
 */
object SpUtil {

    private val sp: SharedPreferences
        get() = MyApplication.context.getSharedPreferences("ralnoria", Context.MODE_PRIVATE)

    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    fun saveString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun saveBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getLong(key: String, default: Long = -1L): Long = sp.getLong(key, default)

    fun saveLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun delete(key: String) = sp.edit().remove(key).apply()

    val user: UserBean?
        get() = try {
            getGson().fromJson(getString("user"), UserBean::class.java)
        } catch (e: Exception) {
            null
        }

    @JvmName("getUserBean")
    fun getUser(): UserBean? = user

    fun saveUser(user: UserBean?) = saveString("user", getGson().toJson(user))

    /** 设备由运行切到睡眠的统计：记下切换的时间 */
    fun setDeviceOnSleepStatistics() = saveLong("deviceOnSleepStatistics", System.currentTimeMillis())

    /** 最近一次绑定到推送的别名 */
    var aliasInit: String
        get() = getString("aliasInit")
        set(value) = saveString("aliasInit", value)

    @JvmName("readAliasInit")
    fun getAliasInit(): String = aliasInit

    @JvmName("writeAliasInit")
    fun setAliasInit(alias: String) {
        aliasInit = alias
    }
}
