/*
 * Multiplies a dp count by the system display density to get pixels.
 */
package com.ralnoria.ext

import android.content.res.Resources

//dp 转 px
fun Int.toPxDSL(): Float {
    return this * Resources.getSystem().getDisplayMetrics().density
}

@JvmName("dpToPxDSL")
fun toPxDSL(dp: Int): Float = dp.toPxDSL()
