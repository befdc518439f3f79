/*
 * Checks the report screens for the seeded account. CreateReportActivity draws charts from device
 * data, uploads a report and opens ShareReportActivity. ShareReportActivity shares its screen
 * image through UMShareAPI. MineReportActivity lists official reports that open as web pages.
 * Every test logs in through Seeded first, and afterwards closes screens and resets UMShareAPI so
 * recorded shares do not carry into the next test. Devices come from the backend's device list and
 * are picked by dataType, so each report works on a real seeded device of that kind.
 */
package com.ralnoria.reports

import android.Manifest
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.home.device.CreateReportActivity
import com.ralnoria.activity.home.device.DeviceReportActivity
import com.ralnoria.activity.home.device.ShareReportActivity
import com.ralnoria.activity.mine.MineReportActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.medals.Backend
import com.ralnoria.util.SpUtil
import com.ralnoria.view.ShareDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    @Before
    fun login() = Seeded.login()

    @After
    fun noShareClient() {
        Host.closeScreens()
        UMShareAPI.reset()
    }

    /**
     * Fetches up to 50 of the user's devices and picks the first with the given dataType; first
     * throws if the seeded account has none of that type.
     */
    private fun device(dataType: Int) = Seeded.post("api/index/getUserDevices", "pageSize" to 50)
        .asJsonObject["obj"].asJsonArray.map { it.asJsonObject }.first { it["dataType"].asInt == dataType }

    private fun openReport(dataType: Int): CreateReportActivity {
        val d = device(dataType)
        // Hands the activity the device id, its type, the whole device JSON and workingTime as a
        // Long.
        return Host.launch(CreateReportActivity::class.java, Intent().putExtra("deviceId", d["deviceId"].asString)
            .putExtra("deviceType", dataType).putExtra("data", d.toString()).putExtra("workTime", d["workingTime"].asLong))
    }

    /**
     * Charts count as drawn once tv4 ends in ℃ and tv5 in %; the ?. calls let the wait keep
     * polling while those fields are still null.
     */
    private fun chartsShown(a: CreateReportActivity) =
        Host.waitUntil { a.tv4?.text?.endsWith("℃") == true && a.tv5?.text?.endsWith("%") == true }

    private fun tap(view: android.view.View) {
        Thread.sleep(550) // clicks within 500 ms of the last one are dropped (runOnceDSL)
        view.performClick()
    }

    @Test
    fun plasmaDeviceChartsComeFromOneNet() {
        val a = openReport(0)
        assertTrue(chartsShown(a))
        // Both series must be filled in the data bean, not just shown on screen.
        assertTrue(a.dataBean!!.temperature!!.isNotEmpty() && a.dataBean!!.humidity!!.isNotEmpty())
    }

    @Test
    fun fourGDeviceChartsComeFromItsPropertyHistory() {
        val a = openReport(2)
        assertTrue(chartsShown(a))
        assertTrue(a.dataBean!!.formaldehyde!!.isNotEmpty() && a.dataBean!!.temperature!!.isNotEmpty())
    }

    @Test
    fun createReportUploadsItAndOpensIt() {
        val a = openReport(1)
        assertTrue(chartsShown(a))
        // Creating the report both uploads it and opens ShareReportActivity carrying the same data
        // bean.
        tap(a.findViewById(R.id.btn_create))
        val share = Host.next() as ShareReportActivity
        assertEquals(a.dataBean, share.dataBean)
        // Asks for one stored report of this device; its data must hold the formaldehyde series
        // the screen sent.
        val stored = Seeded.post("api/device/getDisinfectReports", "deviceId" to a.deviceId!!, "pageSize" to 1).asJsonArray
        assertTrue(stored[0].asJsonObject["data"].asString.contains("\"formaldehyde\""))
    }

    @Test
    fun pastReportOpensFromTheList() {
        val d = device(1)
        // Seeds one past report so the list under the charts has a row; its temperature of 21 is
        // what the share screen must later show.
        Seeded.post("api/device/createDisinfectReport", "deviceId" to d["deviceId"].asString, "countDate" to 0,
            "data" to """{"formaldehyde":["0.05"],"temperature":["21"],"humidity":["40"],"tvoc":["0.1"]}""")
        val a = openReport(1)
        assertTrue(Host.waitUntil { a.adapter!!.data.isNotEmpty() })
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        rv.scrollToPosition(1) // the first row after the charts' header
        assertTrue(Host.waitUntil { rv.findViewHolderForAdapterPosition(1) != null })
        // A report opened from the list carries the stored values and marks the share screen as
        // coming from the list.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val share = Host.next() as ShareReportActivity
        assertEquals(listOf("21"), share.dataBean!!.temperature)
        assertTrue(share.isFromList)
    }

    /** The report screen, its share tapped once its charts are done, and the platform picked in the share dialog. */
    private fun shareToWeChat(): ShareReportActivity {
        // Granted before the screen opens, since this share flow is expected to run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // With status 2 and a fixed data JSON, the share screen opens directly, without creating a
        // report first.
        val share = Host.launch(ShareReportActivity::class.java, Intent().putExtra("status", 2)
            .putExtra("data", """{"formaldehyde":["0.05"],"PM25":["20"],"temperature":["21"],"humidity":["40"]}"""))
        // Waits for canShare before the share button is tapped.
        assertTrue(Host.waitUntil { share.canShare })
        tap(share.findViewById(R.id.tv_right))
        // Backend.frame is called on each poll until a ShareDialog is the latest dialog; matching
        // by type keeps an older dialog from counting.
        assertTrue(Host.waitUntil { Backend.frame(); ShadowDialog.getLatestDialog() is ShareDialog })
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx))
        return share
    }

    @Test
    fun shareHandsTheScreenImageToWeChat() {
        // Makes WeChat count as installed, the only difference from the next test.
        Backend.installWeChat()
        shareToWeChat()
        // Shares are recorded in UMShareAPI.shared only once sent, hence the wait; the last one
        // must target WEIXIN with an image.
        assertTrue(Host.waitUntil { UMShareAPI.shared.isNotEmpty() })
        assertEquals(SHARE_MEDIA.WEIXIN, UMShareAPI.shared.last().platform)
        assertTrue(UMShareAPI.shared.last().media is UMImage)
        assertTrue(SpUtil.getBoolean("isReport"))
    }

    @Test
    fun shareWithoutWeChatSaysToInstallIt() {
        // Without WeChat, sharing stops at a toast: no share is recorded and isReport stays unset.
        val share = shareToWeChat()
        assertEquals(share.getString(R.string.install_wechat), ShadowToast.getTextOfLatestToast())
        assertTrue(UMShareAPI.shared.isEmpty() && !SpUtil.getBoolean("isReport"))
    }

    @Test
    fun officialReportsOpenAsWebPages() {
        val mine = Host.launch(MineReportActivity::class.java)
        // btn1 opens DeviceReportActivity, whose list must hold only reports of dataType 0.
        tap(mine.findViewById(R.id.btn1))
        val list = Host.next() as DeviceReportActivity
        assertTrue(Host.waitUntil { list.adapter!!.data.isNotEmpty() })
        assertTrue(list.adapter!!.data.all { it.dataType == 0 })
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        assertTrue(Host.waitUntil { rv.findViewHolderForAdapterPosition(0) != null })
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The started WebActivity intent is read from the application's record of started
        // activities.
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The url carries type=8, and the page it loads is headed with the first report's name.
        assertTrue(web.getStringExtra("url")!!.contains("type=8"))
        assertTrue(Host.page(web.getStringExtra("url")!!).contains("<h1>${list.adapter!!.data[0].name}</h1>"))
    }
}
