/*
 * Starts the app from its manifest launcher activity and checks which screen that activity starts
 * next for given SpUtil values. start resolves the single launcher activity, launches it and
 * returns the class of the first started intent.
 */
package com.ralnoria.login

import android.content.Intent
import com.ralnoria.Host
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.login.GuidedActivity
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.login.WelcomeActivity
import com.ralnoria.util.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's SplashActivity routes by the stored keys. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @After
    fun closeScreens() = Host.closeScreens()

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app from the manifest's launcher intent; returns the screen it routes to. */
    private fun start(): String? {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() throws unless exactly one launcher activity matches.
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        Host.launch(main.setClassName(launcher.packageName, launcher.name))
        var next: Intent? = null
        // Keeps the first started intent. If none appears before the timeout, next stays null and
        // start returns null, so the assertEquals fails.
        Host.waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next?.component?.className
    }

    @Test
    fun firstRunOfTheDayShowsTheGuide() {
        // A stored first-run time 86,400,000 ms (one day) back routes to the guide.
        SpUtil.saveLong("first_run_time_of_day", System.currentTimeMillis() - 86_400_000L)
        assertEquals(GuidedActivity::class.java.name, start())
    }

    @Test
    fun laterRunsThatDayGoWhereTheStoredKeysSay() {
        // Each step adds one key: with none the app goes to Welcome, with isNotFirst to SMS login,
        // and with isLogin added to MainActivity.
        SpUtil.saveLong("first_run_time_of_day", System.currentTimeMillis())
        assertEquals(WelcomeActivity::class.java.name, start())
        SpUtil.saveBoolean("isNotFirst", true)
        assertEquals(SMSLoginActivity::class.java.name, start())
        SpUtil.saveBoolean("isLogin", true)
        assertEquals(MainActivity::class.java.name, start())
    }
}
