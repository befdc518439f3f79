package com.ralnoria

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ralnoria.api.ApiUrl
import com.ralnoria.util.SpUtil
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/**
 * Android's part for the start command and the tests: the stand-in servers, the app's settings
 * pointing at them, launching intents and following the activities the app starts.
 */
object Host {

    private val started: StandIns by lazy { StandIns.start() }

    /**
     * This sandbox's stand-ins. A test in another graphics mode runs in a sandbox of its own with
     * its own stand-ins, so the JVM-wide proxy setting is pointed back at this sandbox's OneNET.
     */
    val standIns: StandIns
        get() = started.also { System.setProperty("http.proxyPort", "${it.onenet.port}") }

    /** What SplashActivity does with the `base_url` setting, for tests that begin past it. */
    fun pointAtStandIns() {
        SpUtil.saveString("base_url", standIns.backend.baseUrl)
        ApiUrl.BASEURL = standIns.backend.baseUrl
    }

    /**
     * Runs the main looper until [done] holds, while the app's IO threads work; the main looper's
     * clock moves on with real time, so the app's delayed main-thread work comes due.
     */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { screens += it }.setup().visible().get()
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls))
            .also { screens += it }.setup().visible().get()

    private val screens = mutableListOf<ActivityController<out Activity>>()

    /**
     * A test's end, as a user leaving the app: replies in flight land first, then every screen
     * launched is destroyed, which cancels its jobs and detaches its views, so no work of this test
     * lays out a window while Robolectric sets up the next one.
     */
    fun closeScreens() {
        waitUntil(200) { false }
        screens.asReversed().forEach { it.close() }
        screens.clear()
    }

    /** The next activity the app asks to start, launched, or null if none within [timeoutMs]. */
    fun next(timeoutMs: Long = 10_000): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        waitUntil(timeoutMs) { app.nextStartedActivity?.also { started = it } != null }
        return started?.let { launch(it) }
    }

    /** The WebView's part: the page at [url], fetched through the stand-ins' HTTP proxy as the app's own requests go. */
    fun page(url: String): String {
        standIns // they set the proxy
        return OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
    }

    /** The page at the address [activity]'s WebView loaded. */
    fun page(activity: Activity): String = page(shadowOf(webViewIn(activity.window.decorView)!!).lastLoadedUrl)

    fun webViewIn(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
