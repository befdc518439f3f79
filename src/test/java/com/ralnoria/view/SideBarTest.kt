/*
 * Lays out a SideBar 270 px tall and touches it at fixed heights. It checks which letter each
 * height picks, that the listener fires only when the letter changes, and that the letter shows in
 * the attached TextView until the touch ends.
 */
package com.ralnoria.view

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SideBarTest {

    @Test
    fun touchPicksLetterByHeightAndShowsIt() {
        val context = RuntimeEnvironment.getApplication()
        val sideBar = SideBar(context)
        val dialog = TextView(context)
        sideBar.setTextView(dialog)
        val letters = mutableListOf<String>()
        sideBar.setOnTouchingLetterChangedListener { letters.add(it) }
        // 27 entries (A–Z and #) over 270 px: 10 px each.
        sideBar.layout(0, 0, 30, 270)

        fun touch(action: Int, y: Float) = sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        // Heights 5 and 8 both fall in the first 10 px band, so A is reported once; 135 is in band
        // 13, N; 300 lies below the bar, yet # is expected.
        touch(MotionEvent.ACTION_DOWN, 5f)
        touch(MotionEvent.ACTION_MOVE, 8f)
        touch(MotionEvent.ACTION_MOVE, 135f)
        touch(MotionEvent.ACTION_MOVE, 300f)
        assertEquals(listOf("A", "N", "#"), letters)
        assertEquals("#", dialog.text.toString())
        touch(MotionEvent.ACTION_UP, 300f)
        assertEquals(View.INVISIBLE, dialog.visibility)
    }
}
