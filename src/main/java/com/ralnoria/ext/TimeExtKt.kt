/*
 * Time helpers for Android that run a per-second countdown tied to a lifecycle, format epoch
 * values through cached SimpleDateFormat instances, throttle repeated calls and test whether a
 * time falls in the current Monday-to-Sunday week. Values with exactly 10 digits are treated as
 * seconds and scaled to milliseconds before formatting or comparison. The format cache, the
 * pattern table and the throttle timestamp are file-level state shared by every caller.
 */
package com.ralnoria.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Cache of formatters keyed by pattern string, filled on demand by getSDF.
 */
private val sdf: MutableMap<String, SimpleDateFormat> by lazy {
    mutableMapOf()
}
/**
 * Pattern table looked up by the formatCode passed to formatDSL.
 */
private val formats: MutableMap<Int, String> by lazy {
    mutableMapOf(
        0 to "yyyy-MM-dd HH:mm:ss",
        1 to "yyyy/MM/dd HH:mm",
        2 to "yyyy-MM-dd",
        3 to "HH:mm:ss"
    )
}


fun LifecycleOwner.startCountDownTimeDSL(
    onTick: (Int) -> Unit,
    onFinish:()->Unit,
    total: Int = 60,
    downTo: Int = 0
): Job? {
    // An impossible range starts nothing, and the caller gets null instead of a Job.
    if (total < downTo) {
        return null
    }
    return flow {// 开始倒计时
        var currentTime: Int = total
        if (downTo > currentTime) return@flow// 传入总的时间和结束的时间值不对

        // 开始倒数收集
        emit(currentTime)
        // For total 3 and downTo 0, ticks are 3, 2, 1 and 0 a second apart; the loop then waits
        // one more second before breaking, so onFinish comes a second after the last tick.
        while (true) {
            delay(1000)
            if (currentTime == downTo) break
            currentTime--
            emit(currentTime)
        }
    }.flowOn(Dispatchers.IO)
        .onEach {
            // The flow is counted on Dispatchers.IO, but onTick and onFinish run in
            // lifecycleScope, so the job is cancelled when the owner is destroyed.
            onTick(it)
        }.onCompletion {
            // onCompletion also runs when the job is cancelled, so onFinish can fire before downTo
            // is reached.
            onFinish()
        }.launchIn(lifecycleScope)
}

/**
 * Non-extension form for Java callers.
 */
@JvmName("startCountDownTimeForDSL")
fun startCountDownTimeDSL(
    owner: LifecycleOwner,
    onTick: (Int) -> Unit,
    onFinish: () -> Unit,
    total: Int = 60,
    downTo: Int = 0
): Job? = owner.startCountDownTimeDSL(onTick, onFinish, total, downTo)


/**
 * 格式化时间，长度为10时，自动转为mills为单位
 */
fun Long.formatDSL(formatCode: Int = 0): String {
    // A seconds value such as 1700000000 becomes 1700000000000 ms here.
    val formatMill = formatMill(this)
    try {
        return getSDF(formatCode).format(Date(formatMill))
    } catch (e: Exception) {
        // Any formatting failure yields an empty string rather than an exception.
        return ""
    }
}

@JvmName("formatTimeDSL")
fun formatDSL(time: Long, formatCode: Int = 0): String = time.formatDSL(formatCode)

private fun getSDF(formatCode: Int = 0): SimpleDateFormat {
    // An unknown code falls back to the pattern for code 0, so it reuses that cached formatter.
    val formatStr = formats[formatCode] ?: "yyyy-MM-dd HH:mm:ss"
    return sdf.getOrPut(
        formatStr
    ) {
        SimpleDateFormat(formatStr, Locale.CHINA)
    }
}

/**
 * Time of the last accepted runOnceDSL call; a single value shared by all callers.
 */
private var lastRunTime: Long = 0

fun runOnceDSL(time:Long = 500,block:()->Unit){
    val nowMills = System.currentTimeMillis()
    // The block runs only if more than time ms have passed since the last accepted run; calls
    // closer together are dropped.
    if (nowMills - lastRunTime > time){
        block()
        // The timestamp is set after block returns, so a block that throws does not start a new
        // quiet period.
        lastRunTime = nowMills
    }
}
private fun formatMill(mill: Long): Long {
    return if (mill.toString().length == 10) {
        mill * 1000
    } else {
        mill
    }
}

/**
 * Maps each weekday to the number of days it lies after Monday plus one, e.g. WEDNESDAY gives
 * TUESDAY (3), which yields a roll of -2.
 */
private val weekList: MutableMap<Int, Int> by lazy {
    mutableMapOf(
        Calendar.MONDAY to Calendar.SUNDAY,
        Calendar.TUESDAY to Calendar.MONDAY,
        Calendar.WEDNESDAY to Calendar.TUESDAY,
        Calendar.THURSDAY to Calendar.WEDNESDAY,
        Calendar.FRIDAY to Calendar.THURSDAY,
        Calendar.SATURDAY to Calendar.FRIDAY,
        Calendar.SUNDAY to Calendar.SATURDAY
    )
}

fun Long.isThisWeek(): Boolean {
    val nowMill = formatMill(this)
    // The week bounds come from the current time, not from the value being tested.
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = Calendar.MONDAY// 设置每周第一天为周一
    val day = calendar[Calendar.DAY_OF_WEEK]
    // roll changes only the weekday and leaves the month and year untouched; on a Sunday the table
    // gives 7, so the roll is -6 and lands on Monday.
    calendar.roll(Calendar.DAY_OF_WEEK, -((weekList[day] ?: 1) - 1)) // 设置到一周的开始
    calendar.set(Calendar.HOUR_OF_DAY, 0)// 一周开始天的0时0分0秒0毫秒
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    val startTime = calendar.timeInMillis
    // Going six days forward from Monday reaches Sunday of the same week.
    calendar.roll(Calendar.DAY_OF_WEEK, 6)// 设置到一周的结束
    calendar.set(Calendar.HOUR_OF_DAY, 23)// 一周结束天的23时59分59秒999毫秒
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MILLISECOND, 999)
    val endTime = calendar.timeInMillis
    return nowMill in startTime..endTime
}

@JvmName("isThisWeekTime")
fun isThisWeek(time: Long): Boolean = time.isThisWeek()
