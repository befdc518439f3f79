package com.ralnoria.util

import android.app.Activity

/**
 * 打开中的 Activity 栈
 */
object ActivityController {

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }

    val lastActivity: Activity?
        get() = activities.lastOrNull()

    @JvmName("requireLastActivity")
    fun getLastActivity(): Activity = activities.last()
}
