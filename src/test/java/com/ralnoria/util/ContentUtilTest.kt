/*
 * Checks ContentUtil's helpers: the formaldehyde conversions, the polling loop loopRunStep, the
 * logout path exitAppLogin, and the two OneNet calls that resolve a device id and send a power
 * command. The polling tests give each step a next callback and record the indices it is called
 * with. The OneNet tests inspect the OneNet state held by Host.standIns.
 */
package com.ralnoria.util

import android.os.Looper
import com.ralnoria.Host
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.mine.AboutActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentUtilTest {
    @After
    fun closeScreens() = Host.closeScreens()

    private fun activity() = Host.launch(AboutActivity::class.java)

    @Test
    fun formaldehydeIsConvertedToTvocAndMgPerCubicMetre() {
        assertEquals("0.32", ContentUtil.formaldehydeToTvoc("100"))
        assertEquals("0.01", ContentUtil.formaldehydeToTvoc("1"))
        assertEquals("0.12", ContentUtil.formaldehydeFormat("100"))
        // An empty reading formats as 0 instead of failing.
        assertEquals("0", ContentUtil.formaldehydeFormat(""))
    }

    @Test
    fun loopRunStepKeepsPollingOnZeroAndStopsOnOne() {
        val ticks = mutableListOf<Int>()
        var timedOut = false
        // Indices start at 1; the step passes 0 to next to keep polling and 1 to stop, so 1, 2 and
        // 3 run, and 3 ends the loop before the limit of 5.
        ContentUtil.loopRunStep(activity(), 1, 5, 10, { index, next ->
            ticks.add(index)
            next(if (index < 3) 0 else 1)
        }, onTimeOut = { timedOut = true })
        Host.waitUntil { ticks.size >= 3 }
        // Runs another 200 ms of main-looper time to show that no fourth tick and no timeout
        // follow the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(1, 2, 3), ticks)
        assertFalse(timedOut)
    }

    @Test
    fun loopRunStepTimesOutAfterItsLastTick() {
        var ticks = 0
        var timedOut = false
        // With a limit of 3 and every step passing 0, exactly three ticks run and then onTimeOut
        // fires.
        ContentUtil.loopRunStep(activity(), 1, 3, 10, { _, next -> ticks++; next(0) }, onTimeOut = { timedOut = true })
        assertTrue(Host.waitUntil { timedOut })
        assertEquals(3, ticks)
    }

    @Test
    fun exitAppLoginClearsTheLoginAndOpensSmsLogin() {
        val activity = activity()
        SpUtil.aliasInit = "alias1"
        SpUtil.saveBoolean("isLogin", true)
        SpUtil.saveString("token", "t1")
        SpUtil.saveString("user", "{}")
        ContentUtil.exitAppLogin(activity)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: String? = null
        // Polls until some started activity is recorded and keeps its class name.
        Host.waitUntil { app.nextStartedActivity?.also { next = it.component?.className } != null }
        assertEquals(SMSLoginActivity::class.java.name, next)
        assertFalse(SpUtil.getBoolean("isLogin"))
        // Logout empties token and user rather than leaving the old values.
        assertEquals("", SpUtil.getString("token"))
        assertEquals("", SpUtil.getString("user"))
    }

    @Test
    fun getOnenetDeviceIdYieldsTheDeviceIdOneNetRegisters() {
        val standIns = Host.standIns
        var id: String? = null
        // The callback receives a numeric OneNet id whose registered device carries the serial
        // asked for.
        ContentUtil.getOnenetDeviceId("HB2000B7") { id = it }
        assertTrue(Host.waitUntil { id != null })
        assertEquals("HB2000B7", standIns.onenet.device(id!!)?.sn)
        assertNotNull(id!!.toLongOrNull())
    }

    @Test
    fun deviceOnOffOperateSendsTheCommandToOneNetThenRunsBlock() {
        val onenet = Host.standIns.onenet
        val id = onenet.register("HB2000C3", "HB2000C3").id
        var done = false
        // These arguments must send POWER_ON as the device's last command and leave it running
        // before the block runs.
        ContentUtil.deviceOnOffOperate(activity(), 1, 0, id) { done = true }
        assertTrue(Host.waitUntil { done })
        assertEquals("POWER_ON", onenet.device(id)!!.cmds.last().second)
        assertEquals("running", onenet.device(id)!!.state)
    }
}
