/*
 * Reports the full display size in pixels through getRealSize, which counts system decoration
 * areas such as navigation bars. Both methods return -1 when the context gives no WindowManager.
 */
package com.ralnoria.mojito.tools

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenUtils {
    fun getScreenWidth(context: Context): Int {
        // -1 marks that no WindowManager was found, so a caller should check for it before using
        // the result as a size.
        var screenWidth = -1
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager != null) {
            val screen = Point()
            windowManager.defaultDisplay.getRealSize(screen)
            screenWidth = screen.x
        }
        return screenWidth
    }

    fun getScreenHeight(context: Context): Int {
        var screenHeight = -1
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager != null) {
            val screen = Point()
            windowManager.defaultDisplay.getRealSize(screen)
            screenHeight = screen.y
        }
        return screenHeight
    }

}
