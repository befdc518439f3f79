/*
 * Sends log text through one shared transfer queue to a background coroutine that writes it to
 * Logcat in slices. Throwables, strings, arbitrary values and Gson-serialised objects all end in
 * getQueue().transfer, each guarded by enableLogDebug. The queue and its single consumer coroutine
 * are created together on the first getQueue call.
 */
package com.ralnoria.ext

import android.util.Log
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedTransferQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 是否打印日志
 */
var enableLogDebug = true

/**
 * 打印错误堆栈信息
 */
fun Throwable.log() {
    if (!enableLogDebug) return
    // transfer blocks the calling thread until the consumer coroutine takes the string, so every
    // log call waits for its hand-off.
    getQueue().transfer(Log.getStackTraceString(this))
}

fun String?.log() {
    if (!enableLogDebug) return
    getQueue().transfer(this ?: "log内容为null")
}

/**
 * Throwables keep their stack trace; other values use toString, and null goes through the String?
 * overload to its placeholder text.
 */
fun log(msg: Any?) = if (msg is Throwable) msg.log() else msg?.toString().log()

inline fun <reified T> T.gsonLog() {
    if (!enableLogDebug) return
    var str = "内容为null"
    try {
        // The reified TypeToken gives Gson the full generic type; if serialisation throws,
        // toString is used, and the placeholder stays only when the receiver is also null.
        str = gson.toJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        this?.toString()?.let {
            str = it
        }
    }
    getQueue().transfer(str)
}

/**
 * Same serialisation as gsonLog, but it returns the text instead of queueing it and ignores
 * enableLogDebug.
 */
inline fun <reified T> T.gsonLogDSL(): String {
    var str = "内容为null"
    try {
        str = gson.toJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        this?.toString()?.let {
            str = it
        }
    }
    return str
}

private var queue: LinkedTransferQueue<String>? = null

/**
 * 首次获取时创建队列, 并在IO线程中循环取出日志打印
 */
@Synchronized
fun getQueue(): LinkedTransferQueue<String> {
    queue?.let {
        return it
    }
    queue = LinkedTransferQueue()

    GlobalScope.launch(Dispatchers.IO) {
        try {
            while (true) {
                queue?.take()?.logDSL()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation still works; any other failure is
            // logged and ends the loop.
            if (e is CancellationException) throw e
            e.log()
        }
    }
    return queue!!
}

private fun String?.logDSL() {
    val txt = this ?: "内容为null"
    // Long text is emitted recursively in 1000-character slices: 2500 characters become 1000, 1000
    // and 500.
    if (txt.length > 1000) {
        Log.i("================", txt.substring(0, 1000))
        txt.substring(1000).logDSL()
    } else {
        Log.i("================", txt)
    }
}
