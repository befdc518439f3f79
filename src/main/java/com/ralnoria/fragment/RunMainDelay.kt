/*
 * After delayTime in the caller's coroutine, an ioToMain block posts 5 to the home live data,
 * inverts the status button's selected state, shows the layout and sets canClick back to true.
 */
package com.ralnoria.fragment

import android.widget.ImageView
import com.ralnoria.R
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.updateHomeLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * @Description 延时后切换状态按钮
 */
suspend fun HomeFragment.runMainDelay(delayTime: Long) {
    try {
        delay(delayTime)
        ioToMain {
            updateHomeLiveData(5)
            requireView().findViewById<ImageView>(R.id.btn_status).isSelected =
                !requireView().findViewById<ImageView>(R.id.btn_status).isSelected
            showLayout()
            canClick = true
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled delay ends the coroutine instead of being
        // logged.
        if (e is CancellationException) throw e
        log(e)
    }
}
