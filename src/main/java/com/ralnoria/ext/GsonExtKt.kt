/*
 * Lazily holds one shared Gson and wraps its serialize and parse calls, so null input or any
 * exception yields null.
 */
package com.ralnoria.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Built on the first read of gson, then reused.
 */
private var gsonBean: Gson? = null
val gson: Gson
    get() {
        if (gsonBean == null) {
            gsonBean = Gson()
        }
        return gsonBean!!
    }

@JvmName("gsonInstance")
fun getGson(): Gson = gson

inline fun <reified T> T.toGsonStrDSL(): String? {
    if (this == null) {
        return null
    }
    return try {
        // The reified TypeToken keeps generic arguments such as List<User> despite erasure.
        gson.toJson(
            this,
            object : TypeToken<T>() {}.type
        )
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> String?.toGsonBeanDSL(): T? {
    if (this == null) {
        return null
    }
    return try {
        gson.fromJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        null
    }
}
