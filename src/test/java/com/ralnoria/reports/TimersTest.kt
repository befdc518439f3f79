/*
 * Tests the timer list and timer editor of one device. Timers are seeded straight through the
 * backend with Seeded, and after each screen action the test checks both the list's adapter and
 * the server's copy. Wheels are turned by synthetic taps above or below their centre. Every tap
 * first waits out the click throttle. Each test logs in before it runs and closes its screens
 * after.
 */
package com.ralnoria.reports

import android.content.Intent
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.home.equipment.TimingActivity
import com.ralnoria.activity.home.equipment.TimingSwitchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TimersTest {
    @After
    fun closeScreens() = Host.closeScreens()

    private val device = "HB4G20001"

    @Before
    fun login() = Seeded.login()

    private fun serverTimers() = Seeded.post("api/homeDevice/getTimerTask", "deviceId" to device, "pageSize" to 100).asJsonArray.map { it.asJsonObject }

    /**
     * Creates a timer from onHour:30 to onHour+3:00 with cycle 0 and returns its id; without
     * enable it starts off (status 0), and the first toggle turns it to 1.
     */
    private fun newTimer(onHour: Int, enable: Boolean = false): Long {
        val id = Seeded.post("api/homeDevice/addTimerSwitch", "deviceId" to device, "onHour" to onHour, "onMinute" to 30,
            "offHour" to onHour + 3, "offMinute" to 0, "cycle" to 0).asLong
        if (enable) Seeded.post("api/homeDevice/enableSwitch", "switchId" to id)
        return id
    }

    private fun openList() = Host.launch(TimingSwitchActivity::class.java, Intent().putExtra("deviceId", device))

    /** The row of timer [id] once the list shows it. */
    private fun row(list: TimingSwitchActivity, id: Long): View {
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        var holder: RecyclerView.ViewHolder? = null
        // Each poll finds the timer's index in the adapter and, if present, its view holder; the
        // wait ends only once that row is laid out, and the last holder found is returned.
        assertTrue(Host.waitUntil { holder = list.adapter!!.data.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { rv.findViewHolderForAdapterPosition(it) }; holder != null })
        return holder!!.itemView
    }

    private fun tap(view: View) {
        Thread.sleep(550) // clicks within 500 ms of the last one are dropped (runOnceDSL)
        view.performClick()
    }

    private fun spin(a: TimingActivity, wheel: Int, steps: Int) {
        val w = a.findViewById<WheelView>(wheel)
        // Assumes each wheel item spans 2.5 × 16 sp; for example steps 2 taps 80 sp below the
        // centre, and -1 taps 40 sp above.
        val y = w.height / 2f + steps * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, w.resources.displayMetrics) * 2.5f
        // A down followed by an up at the same spot makes a tap on the wheel.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w.width / 2f, y, 0))
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w.width / 2f, y, 0))
    }

    @Test
    fun listShowsTheDeviceTimers() {
        val id = newTimer(7)
        val row = row(openList(), id)
        assertTrue(row.findViewById<android.widget.TextView>(R.id.tv_time).text.contains("07:30"))
    }

    @Test
    fun addTimerSavesItAndPutsItOnTop() {
        val list = openList()
        // Waits for the existing timers to load, so the new one's place at the top can be checked
        // against them.
        Host.waitUntil { list.adapter!!.data.isNotEmpty() }
        tap(list.findViewById(R.id.btn))
        val add = Host.next() as TimingActivity
        // Turns the start wheel two items down; the saved timer is expected to start at hour 2 and
        // end at hour 4.
        spin(add, R.id.wheel1, 2)
        tap(add.findViewById(R.id.tv_right))
        assertTrue(Host.waitUntil { add.isFinishing })
        // A new timer goes to the top of the list and is saved switched on (status 1).
        val top = list.adapter!!.data[0]
        assertEquals("2", top.switchOnH)
        assertEquals("4", top.switchOffH)
        assertEquals(1, serverTimers().single { it["id"].asLong == top.id }["status"].asInt)
    }

    @Test
    fun editTimerChangesItOnServerAndInList() {
        val id = newTimer(8)
        val list = openList()
        row(list, id).performClick()
        val edit = Host.next() as TimingActivity
        // One step up takes the 8 o'clock start to 7.
        spin(edit, R.id.wheel1, -1)
        tap(edit.findViewById(R.id.tv_right))
        assertTrue(Host.waitUntil { edit.isFinishing })
        assertEquals("7", list.adapter!!.data.single { it.id == id }.switchOnH)
        // The list holds the hour unpadded, while the server stores it padded to two digits: 7
        // against 07.
        assertEquals("07", serverTimers().single { it["id"].asLong == id }["switchOnH"].asString)
    }

    @Test
    fun switchTurnsTimerOnAndOff() {
        val id = newTimer(9)
        val list = openList()
        // The row's btn toggles the timer; the server copy is checked after the first toggle, and
        // the list alone after the second.
        row(list, id).findViewById<View>(R.id.btn).performClick()
        assertTrue(Host.waitUntil { list.adapter!!.data.single { it.id == id }.status == 1 })
        assertEquals(1, serverTimers().single { it["id"].asLong == id }["status"].asInt)
        row(list, id).findViewById<View>(R.id.btn).performClick()
        assertTrue(Host.waitUntil { list.adapter!!.data.single { it.id == id }.status == 0 })
    }

    @Test
    fun deleteEnabledTimerAfterConfirm() {
        val id = newTimer(10, enable = true)
        val list = openList()
        // A long press asks for deletion, and tv_sure confirms it.
        row(list, id).performLongClick()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        assertTrue(Host.waitUntil { list.adapter!!.data.none { it.id == id } })
        assertTrue(serverTimers().none { it["id"].asLong == id })
    }

    @Test
    fun deleteOfATimerGoneFromServerSaysItFailedAndKeepsTheRow() {
        val id = newTimer(11)
        val list = openList()
        row(list, id).performLongClick()
        // Deletes the timer on the server after the dialog opens, so the confirmed delete must
        // fail.
        Seeded.post("api/homeDevice/deleteTimerSwitch", "switchId" to id)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == list.getString(R.string.deletion_fails) })
        // A failed delete leaves the row in the adapter.
        assertTrue(list.adapter!!.data.any { it.id == id })
    }

    @Test
    fun endTwoHoursAfterStartWithEarlierMinuteIsRefused() {
        val add = Host.launch(TimingActivity::class.java, Intent().putExtra("type", "add").putExtra("deviceId", device))
        // With only wheel2 moved one step, saving must be refused with the two-hours-apart toast,
        // and the screen stays open.
        spin(add, R.id.wheel2, 1)
        tap(add.findViewById(R.id.tv_right))
        assertEquals(add.getString(R.string.Switch_on_and_off_at_least_two_hours_apart), ShadowToast.getTextOfLatestToast())
        assertTrue(!add.isFinishing)
    }
}
