/*
 * Exercises the clock-in screen with a new account per test, using a distinct phone so earlier
 * tests' points do not carry over. One test signs in for the day and checks the history row, the
 * shown points and the server's integral. The other claims the task that isReport enables, then
 * claims it again to show the reward is paid only once.
 */
package com.ralnoria.medals

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.mine.ClockInActivity
import com.ralnoria.adapter.ClockInAdapter
import com.ralnoria.adapter.ClockInTaskAdapter
import com.ralnoria.util.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClockInTest {
    @After
    fun closeScreens() = Host.closeScreens()


    @Test
    fun signingInOnTheClockInScreenAddsPointsAndAHistoryRow() {
        val token = Backend.login("13700000101")
        val a = Host.launch(ClockInActivity::class.java)
        val btn2 = a.findViewById<View>(R.id.btn2)
        // The click waits until btn2 is visible, so it lands on a screen that is ready to show
        // sign-in.
        assertTrue(Host.waitUntil { btn2.visibility == View.VISIBLE })
        btn2.performClick()
        val history = a.findViewById<RecyclerView>(R.id.rv).adapter as ClockInAdapter
        // The sign-in row appears first in ClockInAdapter's data with intChange 2, matching the 2
        // integral the server then reports.
        assertTrue(Host.waitUntil { history.data.firstOrNull()?.intChange == 2 })
        assertEquals(2, Backend.user(token)["integral"].asInt)
        assertTrue(Host.waitUntil { a.findViewById<TextView>(R.id.tv_num).text.toString() == "2" })
        assertEquals(View.GONE, btn2.visibility)
    }

    @Test
    fun aSharedReportTaskIsClaimedOnceForItsPoints() {
        val token = Backend.login("13700000102")
        // With isReport stored, the task at position 1 can be claimed; claiming clears the flag,
        // as checked below.
        SpUtil.saveBoolean("isReport", true)
        val a = Host.launch(ClockInActivity::class.java)
        val rv1 = a.findViewById<RecyclerView>(R.id.rv1)
        val tasks = rv1.adapter as ClockInTaskAdapter
        // Both the four tasks and a laid-out holder at position 1 are awaited, since claim reaches
        // the button through that holder.
        assertTrue(Host.waitUntil { tasks.data.size == 4 && rv1.findViewHolderForAdapterPosition(1) != null })
        val claim = { rv1.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn).performClick() }
        claim()
        assertTrue(Host.waitUntil { tasks.data[1].done })
        assertEquals(5, Backend.user(token)["integral"].asInt)
        assertFalse(SpUtil.getBoolean("isReport"))
        // 900 ms clears the 500 ms repeat guard, so the second claim is really handled. The points
        // stay at 5 and the screen stays open, showing that the repeat is refused without closing
        // the screen.
        Thread.sleep(900)
        claim()
        Host.waitUntil(1000) { false }
        assertFalse(a.isFinishing)
        assertEquals(5, Backend.user(token)["integral"].asInt)
    }
}
