/*
 * Tests the settings, permission, language, about and feedback screens and the update download.
 * Each test drives views and the latest dialog from ShadowDialog. It then asserts on SpUtil, the
 * started activity, Robolectric shadows and server state read back with userAtServer. Unlike the
 * login tests there is no @Before, so each test logs in or points at the backend itself when it
 * needs to. Static state that depends on test order is reset by reflection just before the tests
 * that rely on it.
 */
package com.ralnoria.mine

import android.Manifest.permission.CAMERA
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.ralnoria.Host
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.mine.AboutActivity
import com.ralnoria.activity.mine.FeedbackActivity
import com.ralnoria.activity.mine.LanguageActivity
import com.ralnoria.activity.mine.PermissionActivity
import com.ralnoria.activity.mine.SettingActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.cacheDirectory
import com.ralnoria.ext.getAppDownloadDirPath
import com.ralnoria.service.DownloadIntentService
import com.ralnoria.bean.UserBean
import com.ralnoria.login.loginAt
import com.ralnoria.login.started
import com.ralnoria.login.tap
import com.ralnoria.login.toasted
import com.ralnoria.login.userAtServer
import com.ralnoria.util.ApkUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import com.umeng.message.PushAgent
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BackendServer

/** Settings, permissions, cache, language, server address, about and feedback. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun closeScreens() = Host.closeScreens()


    @Test
    fun pushNotificationsTurnOff() {
        SpUtil.saveBoolean("yinsi_flag", true)
        // The consent flag is set before initUmeng. The screen is launched only once both the push
        // device token and the stored user, copied from the server's answer by updateUserDSL,
        // exist.
        MyApplication.instance.initUmeng()
        loginAt("13500000001")
        updateUserDSL(Gson().fromJson(userAtServer().getJSONObject("data").toString(), UserBean::class.java))
        assertTrue(Host.waitUntil { PushAgent.getInstance(MyApplication.context).deviceToken != null && SpUtil.getUser() != null })
        val a = Host.launch(SettingActivity::class.java)
        assertTrue(a.findViewById<SwitchCompat>(R.id.sw_msg).isChecked)
        tap(a.findViewById(R.id.btn_sw))
        // The backend's api/user/isPush stores the isPush it is sent, or flips between 1 and 2
        // when none comes. Users start at 1, so 2 on both sides means push was turned off on the
        // server as well as locally.
        assertTrue(Host.waitUntil { SpUtil.getUser()?.isPush == 2 })
        assertEquals(2, userAtServer().getJSONObject("data").getInt("isPush"))
        assertFalse(PushAgent.getInstance(a).isEnabled)
    }

    @Test
    fun aGrantedPermissionReplacesItsSwitch() {
        val a = Host.launch(PermissionActivity::class.java)
        a.findViewById<SwitchCompat>(R.id.sw_camera).isChecked = true
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(CAMERA), asked.requestedPermissions.toList())
        shadowOf(MyApplication.instance).grantPermissions(CAMERA)
        // The test grants CAMERA on the shadow application and delivers the outcome itself,
        // calling onRequestPermissionsResult with the recorded request code. It then waits 200 ms
        // before the visibility checks.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Host.waitUntil(200) { false }
        assertEquals(View.GONE, a.findViewById<View>(R.id.sw_camera).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_camera).visibility)
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        // The parent directory is created before writing. The wait allows the deletion to finish
        // after the confirm tap returns.
        val cached = File(cacheDirectory, "response").apply { parentFile!!.mkdirs(); writeText("cached") }
        val a = Host.launch(SettingActivity::class.java)
        tap(a.findViewById(R.id.tv_clear))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        assertTrue(Host.waitUntil { !cached.exists() })
    }

    @Test
    fun choosingChineseRestartsTheAppInChinese() {
        val a = Host.launch(LanguageActivity::class.java)
        tap(a.findViewById(R.id.tv_ch))
        assertEquals(MainActivity::class.java.name, started()?.component?.className)
        assertEquals("zh", SpUtil.getString("locale_language"))
        assertEquals("CN", SpUtil.getString("locale_country"))
        val b = Host.launch(LanguageActivity::class.java)
        // Screen a keeps the title it was created with, while b is created after the switch, so
        // differing titles show the stored locale reaches newly created screens.
        assertFalse(a.findViewById<TextView>(R.id.tv_title).text == b.findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun anUnreachableServerAddressIsRefused() {
        val a = Host.launch(SettingActivity::class.java)
        tap(a.findViewById(R.id.btn_url))
        val dialog = ShadowDialog.getLatestDialog()
        // A host under .invalid never resolves, so this address cannot be reached; base_url is
        // then still read back as empty.
        dialog.findViewById<EditText>(R.id.import_et).setText("http://no-such-host.invalid/")
        tap(dialog.findViewById(R.id.confirm))
        assertTrue(toasted("请输入正确网址"))
        assertEquals("", SpUtil.getString("base_url"))
    }

    @Test
    fun aReachableServerAddressBecomesTheBaseUrlAndLogsOut() {
        loginAt()
        val a = Host.launch(SettingActivity::class.java)
        tap(a.findViewById(R.id.btn_url))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.import_et).setText(Host.standIns.backend.baseUrl)
        tap(dialog.findViewById(R.id.confirm))
        // The address is the backend's own baseUrl, so it is reachable. The wait covers the check
        // finishing after the tap; login is cleared and SMSLoginActivity opens after that.
        assertTrue(Host.waitUntil { SpUtil.getString("base_url") == Host.standIns.backend.baseUrl })
        assertEquals(SMSLoginActivity::class.java.name, started()?.component?.className)
        assertFalse(SpUtil.getBoolean("isLogin"))
    }

    @Test
    fun aNewerVersionIsOfferedForDownload() {
        Host.pointAtStandIns()
        val settings = Host.launch(SettingActivity::class.java)
        // Against the usual backend the only release is the seeded 22 (1.2.1), and the screen is
        // expected to answer with toast_latest_version.
        tap(settings.findViewById(R.id.tv_update))
        assertTrue(toasted(settings.getString(R.string.toast_latest_version)))
        // A second backend seeds the same release 22 and then publishes 23. checkVersion returns
        // the last release of appType 1, so it offers 1.2.2. ApiUrl.BASEURL is switched directly.
        // The finally block stops that server and points back at the usual one, so later tests do
        // not call a stopped server.
        val newer = BackendServer().apply { start(); publishVersion(23, "1.2.2", "Faster sync") }
        try {
            ApiUrl.BASEURL = newer.baseUrl
            tap(settings.findViewById(R.id.tv_update))
            assertTrue(Host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("1.2.2", dialog.findViewById<TextView>(R.id.tv_version_code).text.toString())
            tap(dialog.findViewById(R.id.tv_update))
            val jobs = settings.getSystemService(JobScheduler::class.java).allPendingJobs
            // The update tap is checked through what it schedules: exactly one pending job, whose
            // service is DownloadIntentService.
            assertEquals(DownloadIntentService::class.java.name, jobs.single().service.className)
        } finally {
            newer.stop()
            Host.pointAtStandIns()
        }
    }

    /**
     * Runs one download synchronously on the test thread. onHandleWork is not public, so it is
     * invoked by reflection on a created service rather than through the job queue. The URL is
     * files/ralnoria_22.apk, which publishVersion stores when the backend seeds release 22.
     * download_id 10 is the id the notification test looks up.
     */
    private fun downloadApk() {
        shadowOf(MyApplication.instance.packageManager).setCanRequestPackageInstalls(true)
        val url = Host.standIns.backend.baseUrl + "files/ralnoria_22.apk"
        val work = Intent().putExtra("download_url", url).putExtra("download_id", 10).putExtra("download_file", "1.2.1_22_ralnoria_22.apk")
        val service = Robolectric.buildService(DownloadIntentService::class.java).create().get()
        DownloadIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, work)
    }

    private fun freshEventBusAndFileProvider() {
        // EventBus's default instance and FileProvider's roots outlive each test's app: start both afresh.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun theDownloadedApkGoesToTheInstaller() {
        loginAt()
        // The reset comes before MainActivity is launched, so the screen is created against the
        // fresh instances.
        freshEventBusAndFileProvider()
        val main = Host.launch(MainActivity::class.java)
        downloadApk()
        val install = shadowOf(main).nextStartedActivity
        // The installer intent must be a VIEW of a URI under the com.ralnoria.fileprovider
        // authority, and the APK must be non-empty in the app's download directory.
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("com.ralnoria.fileprovider", install.data?.authority)
        assertTrue(File(getAppDownloadDirPath(), "1.2.1_22_ralnoria_22.apk").length() > 0)
    }

    @Test
    fun anApkDownloadedWhileTheAppIsAwayWaitsInANotification() {
        loginAt()
        freshEventBusAndFileProvider()
        // The foreground count outlives each test's app and counts the screens that earlier tests left open: start it afresh.
        ApkUtil::class.java.getDeclaredField("launchNum").apply { isAccessible = true }.setInt(null, 0)
        // Built with buildActivity rather than Host.launch so its lifecycle can be stepped by
        // hand; it is destroyed in finally whatever the assertions do.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            // a see-through screen opens over the app and closes, then the user leaves the app
            main.pause().resume().pause().stop()
            downloadApk()
            // With the app left, no activity may start; the APK instead waits in the notification
            // whose id is the download_id 10 that downloadApk passes.
            assertNull(shadowOf(main.get()).nextStartedActivity)
            assertNotNull(shadowOf(main.get().getSystemService(NotificationManager::class.java)).getNotification(10))
        } finally {
            main.destroy()
        }
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAboutPage() {
        val a = Host.launch(AboutActivity::class.java)
        // The version text must end with the installed versionName. The backend's texts map holds
        // "About us" under type 9, the type passed to ContentUtil.getH5 here.
        assertTrue(a.findViewById<TextView>(R.id.tv_version).text.endsWith(a.packageManager.getPackageInfo(a.packageName, 0).versionName))
        tap(a.findViewById(R.id.btn))
        val web = Host.launch(started()!!) as WebActivity
        assertEquals(ContentUtil.getH5(mutableMapOf("type" to 9)), shadowOf(Host.webViewIn(web.findViewById(R.id.root))).lastLoadedUrl)
        assertTrue(Host.page(web).contains("<h1>About us</h1>"))
    }

    @Test
    fun feedbackIsSentOnlyWhenComplete() {
        loginAt()
        val a = Host.launch(FeedbackActivity::class.java)
        a.findViewById<RadioButton>(R.id.rb_good).isChecked = true
        a.findViewById<EditText>(R.id.et_suggestion1).setText("Faster sync")
        a.findViewById<RadioButton>(R.id.rb_student).isChecked = true
        // The first commit leaves et_suggestion2 empty. The 1_000 wait for the screen to finish,
        // followed by assertFalse, shows an incomplete form is kept open. After that field is
        // filled, the second commit finishes the screen.
        tap(a.findViewById(R.id.tv_commit))
        Host.waitUntil(1_000) { a.isFinishing }
        assertFalse(a.isFinishing)
        a.findViewById<EditText>(R.id.et_suggestion2).setText("Dark mode")
        tap(a.findViewById(R.id.tv_commit))
        assertTrue(Host.waitUntil { a.isFinishing })
    }
}
