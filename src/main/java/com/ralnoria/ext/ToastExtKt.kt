/*
 * Shows short Toasty messages from a String or a string resource while dropping empty text and
 * repeats of the same text within two seconds. Every entry point passes through isFilter, which
 * reads and updates the file-level lastStr and showTime. The application context is used for
 * display whatever receiver the caller supplies.
 */
package com.ralnoria.ext

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ralnoria.MyApplication
import es.dmoral.toasty.Toasty

/**
 * 封装 Toast message：支持 Int 和 String 两种参数类型，两秒内相同内容只显示一次
 */
private var lastStr: String? = null
/**
 * Time the text in lastStr was last allowed through.
 */
private var showTime: Long = 0
fun String?.showToastDSL() {
    // Null and empty text is filtered out before it can reach the toast.
    if (this.isFilter()) return
    Toasty.normal(MyApplication.context, this ?: "内容为null", Toast.LENGTH_SHORT).show()
}


fun Context.showToastDSL(res: StringResInt) {
    val string = this.getString(res.res)
    if (string.isFilter()) return
    Toasty.normal(MyApplication.context, string, Toast.LENGTH_SHORT).show()
}

fun Context.showToastDSL(res: Int) {
    val string = this.getString(res)
    if (string.isFilter()) return
    Toasty.normal(MyApplication.context, string, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastMsgDSL")
fun showToastDSL(msg: String?) = msg.showToastDSL()

@JvmName("showToastResDSL")
fun showToastDSL(context: Context, res: Int) = context.showToastDSL(res)

fun showToastDSL(context: Context, msg: String?) = msg.showToastDSL()

fun Fragment.showToastDSL(res: Int) {
    val string = this.getString(res)
    if (string.isFilter()) return
    Toasty.normal(MyApplication.context, string, Toast.LENGTH_SHORT).show()
}


/**
 * Returns true when the toast should be suppressed; it also records each shown text, so calling it
 * changes the dedup state.
 */
private fun String?.isFilter(): Boolean {
    if (this == null || this.isEmpty()) return true
    val nowMills = System.currentTimeMillis()
    return if (this == lastStr) {
        // 两秒内一样的话就过滤
        if (nowMills - showTime > 2000) {
            // A repeat after more than 2000 ms is shown and starts a new two-second window.
            showTime = nowMills
            false
        } else {
            true
        }
    } else {
        // Any different text replaces the remembered text, so in A, B, A the second A is shown at
        // once.
        lastStr = this
        showTime = nowMills
        false
    }
}

/**
 * Returns false without showing anything when value is true; otherwise shows msg, subject to the
 * same dedup, and returns true.
 */
fun checkAndShowToastDSL(value: Boolean, msg: String = "数据异常"): Boolean {
    if (value) return false
    try {
        throw IllegalStateException(msg)
    } catch (e: Exception) {
        e.message.showToastDSL()
        return true
    }
}
