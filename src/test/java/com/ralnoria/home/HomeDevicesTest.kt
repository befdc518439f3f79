/*
 * Drives the home screen, the device detail and management screens and the room screens under
 * Robolectric, then checks each UI action against what the backend and OneNET servers in
 * Host.standIns report. Every test starts logged in. logIn gets a token from the password-login
 * API and stores it in SpUtil, and call reuses that token for direct API requests that seed or
 * read server state. The helpers launch MainActivity and wait until both the device list and the
 * room list are loaded. They also find a device's row by name, tap with spacing and idle the main
 * looper, and return the next started activity or the latest dialog. closeScreens runs after every
 * test.
 */
package com.ralnoria.home

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.home.aerosol.AerosolDetActivity
import com.ralnoria.activity.home.device.DeviceInfoActivity
import com.ralnoria.activity.home.device.DeviceManagerActivity
import com.ralnoria.activity.home.device.DeviceNameActivity
import com.ralnoria.activity.home.device.DeviceQualityActivity
import com.ralnoria.activity.home.space.SpaceActivity
import com.ralnoria.activity.home.space.SpaceDievceActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.activity.web.welfare.InformationActivity
import com.ralnoria.ext.formatDSL
import com.ralnoria.fragment.HomeFragment
import com.ralnoria.util.MD5Utils
import com.ralnoria.util.SpUtil
import com.ralnoria.view.ProgressDialog
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendServer

/** Home screen, devices and rooms against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class HomeDevicesTest {
    @After
    fun closeScreens() = Host.closeScreens()

    /**
     * Session token from logIn; call adds it as the "token" header once it is set.
     */
    private lateinit var token: String

    @Before
    fun logIn() {
        // Called before any request, so the login below is made after Host has pointed at its
        // standIns.
        Host.pointAtStandIns()
        // Logs in as the seeded account with the password passed through MD5Utils.md5Decode32. A
        // reply without data.token throws a JSONException and fails the setup of every test.
        token = call("api/user/passwordLogin", "phone" to BackendServer.SEED_PHONE,
            "password" to MD5Utils.md5Decode32(BackendServer.SEED_PASSWORD)).getJSONObject("data").getString("token")
        // With the token and isLogin stored, screens launched later act as the logged-in user
        // without passing through a login screen.
        SpUtil.saveString("token", token)
        SpUtil.saveBoolean("isLogin", true)
    }

    /**
     * Posts a form to the backend path and parses the reply as JSON, synchronously on the test
     * thread. Every value goes through a string template, so "pageNum" to 1 is sent as "1".
     */
    private fun call(path: String, vararg form: Pair<String, Any>): JSONObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, "${it.second}") } }.build()
        val request = Request.Builder().url(Host.standIns.backend.baseUrl + path).post(body)
        // During logIn's own login request the token is not set yet, so isInitialized skips the
        // header instead of letting the read throw UninitializedPropertyAccessException.
        if (::token.isInitialized) request.header("token", token)
        // use closes the response. body!! fails on a reply without a body, and a body that is not
        // JSON throws JSONException.
        return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    /**
     * Reads one page of at most 50 devices and unpacks data.obj into a list, so a 51st device
     * would not be found by name.
     */
    private fun devices(): List<JSONObject> = call("api/index/getUserDevices", "pageNum" to 1, "pageSize" to 50)
        .getJSONObject("data").getJSONArray("obj").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * first throws NoSuchElementException when no device has that name, which fails the test at
     * that point.
     */
    private fun device(name: String) = devices().first { it.getString("name") == name }

    /** runOnceDSL lets one tap through in 500 ms, so taps are spaced. */
    private fun tap(v: View) {
        // 550 ms leaves 50 ms beyond the 500 ms window, so two taps in a row within one test are
        // both let through.
        Thread.sleep(550)
        assertTrue(v.performClick())
        // Runs the main-thread work the click posted, such as starting an activity or showing a
        // dialog, before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun home(): HomeFragment {
        val main = Host.launch(MainActivity::class.java)
        val home = main.homeFragment!!
        // Device rows and rooms are later looked up by name, so both lists must be filled first; a
        // timeout fails the assertTrue.
        assertTrue(Host.waitUntil { (home.adapter?.data?.size ?: 0) > 0 && home.spaceAdapter!!.data.isNotEmpty() })
        return home
    }

    /**
     * Returns the bound item view of the named device's row. A name missing from the adapter gives
     * index -1, and the !! below then fails.
     */
    private fun HomeFragment.row(name: String): View {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        val i = adapter!!.data.indexOfFirst { it.name == name }
        // RecyclerView only has view holders for laid-out positions, so the scroll and the idle
        // are needed before findViewHolderForAdapterPosition can return a holder.
        rv.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Takes the next activity from Host.next and asserts its class, with the actual screen in the
     * failure message, then returns it typed.
     */
    private fun <T : Activity> next(cls: Class<T>): T {
        val next = Host.next()
        assertTrue("$next", cls.isInstance(next))
        return cls.cast(next)!!
    }

    /**
     * The most recently created dialog, so a call right after a tap sees the dialog that tap
     * opened.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Pops the application's next recorded start intent. It returns null when nothing was started,
     * which openDetectionReport relies on.
     */
    private fun startedIntent() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The home screen lists the account's devices, the running count and the rooms. */
    @Test
    fun homeListsDevicesAndRooms() {
        val home = home()
        assertTrue(home.adapter!!.data.map { it.name }.containsAll(listOf("Water-ion purifier", "Aerosol monitor", "Plasma disinfector")))
        // a device that has not run yet reads its bind time as the last finish
        assertEquals(device("Water-ion purifier").getLong("createTime").formatDSL(1), home.row("Water-ion purifier").findViewById<TextView>(R.id.title3).text)
        // Counts the devices with status 2 on the backend. The title only has to contain that
        // number, so with 2 running devices any title text containing "2" passes.
        val running = devices().count { it.getInt("status") == 2 }
        assertTrue(Host.waitUntil { home.requireView().findViewById<TextView>(R.id.title).text.contains("$running") })
        tap(home.requireView().findViewById(R.id.tv_space))
        // The tv_space tap must make the room list rv1 visible.
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.rv1).visibility)
        assertTrue(home.spaceAdapter!!.data.map { it.roomName }.contains("Bedroom"))
    }

    /** The layout button switches the device list between one column and two. */
    @Test
    fun toggleGridAndList() {
        val home = home()
        val rv = home.requireView().findViewById<RecyclerView>(R.id.rv)
        // The list starts with a non-staggered layout manager; btn_status must switch it to
        // StaggeredGridLayoutManager.
        assertFalse(rv.layoutManager is StaggeredGridLayoutManager)
        tap(home.requireView().findViewById(R.id.btn_status))
        // Advances the main looper clock by 400 ms so delayed work posted by the tap runs before
        // the layout manager is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(rv.layoutManager is StaggeredGridLayoutManager)
        // The grid choice is persisted under main_show_grid.
        assertTrue(SpUtil.getBoolean("main_show_grid"))
        // In grid mode every item must have itemType 0, 1 or 4.
        assertTrue(home.adapter!!.data.all { it.itemType in listOf(0, 1, 4) })
    }

    /** A banner opens its article page with the encrypted token. */
    @Test
    fun openBanner() {
        val home = home()
        val banner = home.requireView().findViewById<View>(R.id.banner)
        // The banner fills in asynchronously, so the test waits until it is visible and has some
        // descendant with a click listener.
        assertTrue(Host.waitUntil { banner.visibility == View.VISIBLE && clickable(banner) != null })
        clickable(banner)!!.performClick()
        val intent = startedIntent()
        assertEquals(InformationActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("url")!!.contains("&type=4&token="))
        // Host.page fetches the article url, and the page must contain the article heading.
        assertTrue(Host.page(intent.getStringExtra("url")!!).contains("<h1>Disinfection tip "))
    }

    /**
     * Depth-first search for the first view with a click listener, starting with the root and
     * scanning children in order. It returns null when there is none.
     */
    private fun clickable(v: View): View? = when {
        v.hasOnClickListeners() -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { clickable(v.getChildAt(it)) }
        else -> null
    }

    /** A 4G device is switched through the backend, a OneNET device through a OneNET command. */
    @Test
    fun switchDevicesFromHome() {
        val plasma = device("Plasma disinfector").getString("deviceId")
        // Stops the plasma device on the OneNET server, so the later img3 tap has a stopped device
        // to start.
        Host.standIns.onenet.device(plasma)!!.state = "shutdown"
        // Switches HB4G20001 through the backend before the home list loads, so its row starts in
        // the state the slide taps below expect.
        call("api/home4GDevice/deviceSwitch", "deviceId" to "HB4G20001", "status" to "1")
        val home = home()
        // the running 4G device: the slide opens, a second tap stops it
        val slide = home.row("4G disinfector").findViewById<View>(R.id.slide)
        tap(slide)
        // Waits a further 400 ms of real time and idles before the second tap on the same slide.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        tap(slide)
        // Polls the backend until the 4G device reports status 1.
        assertTrue(Host.waitUntil { device("4G disinfector").getInt("status") == 1 })
        // the app's re-query after the switch finds the device as the switch's reply said: no failure dialog
        assertFalse(Host.waitUntil(1500) { ShadowDialog.getShownDialogs().any { it.isShowing && it !is ProgressDialog } })
        // the stopped OneNET device starts from its row
        tap(home.row("Plasma disinfector").findViewById(R.id.img3))
        // The row tap must reach OneNET, which then records the device as running.
        assertTrue(Host.waitUntil { Host.standIns.onenet.device(plasma)!!.state == "running" })
        // The home list's own bean for that device must then reach status 2 as well.
        assertTrue(Host.waitUntil { home.adapter!!.data.first { it.deviceId == plasma }.status == 2 })
    }

    /** A tap on a report card of a running device opens the report page; with no report, nothing. */
    @Test
    fun openDetectionReport() {
        val plasma = device("Plasma disinfector").getString("deviceId")
        // The OneNET device runs, so its card is the one with a report to open.
        Host.standIns.onenet.device(plasma)!!.state = "running"
        call("api/home4GDevice/deviceSwitch", "deviceId" to "HB4G20001", "status" to "1")
        val home = home()
        // Sends a down event and an up event 50 ms apart at (10, 10) straight to the card, so the
        // tap goes through the card's touch handling rather than through performClick.
        fun tapCard(name: String) {
            val card = home.row(name).findViewById<View>(R.id.rv2_layout)
            val t = SystemClock.uptimeMillis()
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }
        tapCard("Plasma disinfector")
        val intent = startedIntent()
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        // The report page gets form 3 and a url with type=8.
        assertEquals(3, intent.getIntExtra("form", 0))
        assertTrue(intent.getStringExtra("url")!!.contains("type=8"))
        tapCard("4G disinfector")
        // The intent from the first card was already popped above, so null means the second card
        // started nothing.
        assertNull(startedIntent())
    }

    /** Device details show OneNET's online state and the air data; air quality opens. */
    @Test
    fun deviceDetailsAndAirQuality() {
        val home = home()
        tap(home.row("Plasma disinfector"))
        val info = next(DeviceInfoActivity::class.java)
        // t4 shows Connected once OneNET's online state has arrived.
        assertTrue(Host.waitUntil { info.findViewById<TextView>(R.id.t4).text == info.getString(R.string.Connected) })
        tap(info.findViewById(R.id.tv_right))
        val quality = next(DeviceQualityActivity::class.java)
        // tv1 is the detail bean's formaldehyde value followed by "mg/m³", so "0.02" shows as
        // "0.02mg/m³".
        assertEquals(info.dataBean!!.formaldehyde + "mg/m³", quality.findViewById<TextView>(R.id.tv1).text.toString())
    }

    /** A device OneNET reports offline shows as not connected. */
    @Test
    fun offlineDeviceShowsNotConnected() {
        val plasma = device("Plasma disinfector").getString("deviceId")
        // Marks the device offline on OneNET. The finally sets it back online even when the
        // assertion fails, so the server is left as it was.
        Host.standIns.onenet.setOnline(plasma, false)
        try {
            val home = home()
            tap(home.row("Plasma disinfector"))
            val info = next(DeviceInfoActivity::class.java)
            assertTrue(Host.waitUntil { info.findViewById<TextView>(R.id.t4).text == info.getString(R.string.Not_connected) })
        } finally {
            Host.standIns.onenet.setOnline(plasma, true)
        }
    }

    /** Renaming a device updates the backend and the home list. */
    @Test
    fun renameDevice() {
        // Binds a separate device for this test, so renaming it leaves the seeded device names
        // that other tests look up unchanged.
        Host.standIns.backend.bindSeeded("WG77001", "WG77001", "Spare purifier", 1)
        val home = home()
        val manager = manager("Spare purifier", home)
        tap(manager.findViewById(R.id.rl_update_name))
        dialog().findViewById<EditText>(R.id.import_et).setText("Hall WG")
        tap(dialog().findViewById(R.id.confirm))
        // Checks the backend first, then that the open home list picked up the new name without
        // being relaunched.
        assertTrue(Host.waitUntil { devices().any { it.getString("name") == "Hall WG" } })
        assertTrue(Host.waitUntil { home.adapter!!.data.any { it.name == "Hall WG" } })
    }

    /** Moving a device to another room through the room picker. */
    @Test
    fun moveDeviceToRoom() {
        Host.standIns.backend.bindSeeded("WG77002", "WG77002", "Moving purifier", 1)
        val manager = manager("Moving purifier")
        // itemsMode holds the room names for the picker, so the test waits until Bedroom has
        // loaded before opening it.
        assertTrue(Host.waitUntil { manager.itemsMode.contains("Bedroom") })
        tap(manager.findViewById(R.id.tv_space))
        // Sets the wheel straight to Bedroom's index in itemsMode, so this relies on the wheel and
        // itemsMode listing rooms in the same order.
        dialog().findViewById<WheelView>(R.id.wheelview).setDefaultPosition(manager.itemsMode.indexOf("Bedroom"))
        tap(dialog().findViewById(R.id.tv_right))
        assertTrue(Host.waitUntil { device("Moving purifier").getString("locations") == "Bedroom" })
    }

    /**
     * Opens the device detail from its home row, then the manage button, and returns the manager
     * screen. If no home screen is passed, a fresh one is launched.
     */
    private fun manager(name: String, home: HomeFragment = home()): DeviceManagerActivity {
        tap(home.row(name))
        tap(next(DeviceInfoActivity::class.java).findViewById(R.id.btn_manage))
        return next(DeviceManagerActivity::class.java)
    }

    /** Deleting posts the update event, so the home list drops the device. */
    @Test
    fun deleteDevice() {
        Host.standIns.backend.bindSeeded("WG77003", "WG77003", "Old purifier", 1)
        val home = home()
        val manager = manager("Old purifier", home)
        tap(manager.findViewById(R.id.delete_device))
        tap(dialog().findViewById(R.id.tv_sure))
        // The manager closes itself once the backend has deleted the device.
        assertTrue(Host.waitUntil { manager.isFinishing })
        assertTrue(devices().none { it.getString("name") == "Old purifier" })
        // Checked without waiting: by the time the manager has finished, the home list must
        // already have dropped the device.
        assertTrue(home.adapter!!.data.none { it.name == "Old purifier" })
    }

    /** Declining the delete dialog keeps the device and says so. */
    @Test
    fun declinedDeleteKeepsDevice() {
        // Uses a seeded device, since declining leaves the device unchanged.
        val manager = manager("Water-ion purifier")
        tap(manager.findViewById(R.id.delete_device))
        tap(dialog().findViewById(R.id.tv_cancel))
        assertEquals(manager.getString(R.string.undelete), ShadowToast.getTextOfLatestToast())
        // After the cancel, the undelete toast is shown and the manager stays open.
        assertFalse(manager.isFinishing)
    }
    /** The mode text of a running device picks a run mode for its card, which then shows it. */
    @Test
    fun pickRunMode() {
        // Switches the 4G device through the backend first, so its row shows a mode text to tap.
        call("api/home4GDevice/deviceSwitch", "deviceId" to "HB4G20001", "status" to "1")
        val home = home()
        tap(home.row("4G disinfector").findViewById(R.id.mode))
        val wheel = dialog().findViewById<WheelView>(R.id.wheel)
        val t = SystemClock.uptimeMillis()
        // Touches near the wheel's bottom edge to move the selection. The assertions read whatever
        // position the wheel ended on, so they hold for any item it lands on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, wheel.height - 1f, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, wheel.height - 1f, 0))
        tap(dialog().findViewById(R.id.tv_confirm))
        // The picked item must appear both in the adapter's bean and in the row's mode text.
        assertEquals(wheel.data[wheel.currentPosition], home.adapter!!.data.first { it.deviceId == "HB4G20001" }.mode)
        assertEquals(wheel.data[wheel.currentPosition], home.row("4G disinfector").findViewById<TextView>(R.id.mode).text.toString())
    }

    /** "My devices" lists the account's devices and opens one. */
    @Test
    fun myDevices() {
        val main = Host.launch(MainActivity::class.java)
        tap(main.findViewById(R.id.tv_mine))
        // first throws if MeFragment is not among the fragments after the tab tap.
        val me = main.supportFragmentManager.fragments.first { it is com.ralnoria.fragment.MeFragment }
        tap(me.requireView().findViewById(R.id.ll_shebei))
        val list = next(DeviceNameActivity::class.java)
        // The device list loads asynchronously, so the test waits for the Aerosol monitor row.
        assertTrue(Host.waitUntil { list.devicenameAdapter!!.data.any { it.name == "Aerosol monitor" } })
    }

    /** An aerosol monitor's row opens its detail with the readings. */
    @Test
    fun aerosolDetail() {
        val home = home()
        tap(home.row("Aerosol monitor"))
        val detail = next(AerosolDetActivity::class.java)
        // The readings arrive asynchronously, so the test waits until tv_num1 is filled in.
        assertTrue(Host.waitUntil { detail.findViewById<TextView>(R.id.tv_num1).text.isNotEmpty() })
    }

    /** Each 60 s tick adds a minute to the running OneNET devices on the home list. */
    @Test
    fun tickAddsWorkingTime() {
        val plasma = device("Plasma disinfector").getString("deviceId")
        Host.standIns.onenet.device(plasma)!!.state = "running"
        val home = home()
        val bean = home.adapter!!.data.first { it.deviceId == plasma }
        // A null workingTime counts as 0.
        val before = bean.workingTime ?: 0L
        // Calls loopTime directly instead of waiting 60 s; one call must add 60 to the bean's
        // workingTime in place, so 120 becomes 180.
        home.loopTime()
        assertEquals(before + 60, bean.workingTime)
    }

    /** A room card opens the room's devices, which switch from there. */
    @Test
    fun roomDevices() {
        val plasma = device("Plasma disinfector").getString("deviceId")
        Host.standIns.onenet.device(plasma)!!.state = "shutdown"
        val home = home()
        tap(home.requireView().findViewById(R.id.tv_space))
        val rooms = home.requireView().findViewById<RecyclerView>(R.id.rv1)
        // Index of the Living room card in the room list shown by the tv_space tap.
        val i = home.spaceAdapter!!.data.indexOfFirst { it.roomName == "Living room" }
        tap(rooms.findViewHolderForAdapterPosition(i)!!.itemView)
        val room = next(SpaceDievceActivity::class.java)
        val rv = room.findViewById<RecyclerView>(R.id.rv)
        // The cast lets the test read the adapter's data; any other adapter type throws
        // ClassCastException.
        val adapter = rv.adapter as com.ralnoria.adapter.SpaecDeviceAdapter
        assertTrue(Host.waitUntil { adapter.data.any { it.deviceId == plasma } })
        val p = adapter.data.indexOfFirst { it.deviceId == plasma }
        rv.scrollToPosition(p)
        shadowOf(Looper.getMainLooper()).idle()
        // The img3 tap on the room screen must start the stopped device on OneNET, just as it does
        // from the home list.
        tap(rv.findViewHolderForAdapterPosition(p)!!.itemView.findViewById(R.id.img3))
        assertTrue(Host.waitUntil { Host.standIns.onenet.device(plasma)!!.state == "running" })
    }

    /** Rooms are added and deleted on the room management screen. */
    @Test
    fun addAndDeleteRoom() {
        val spaces = spaces()
        tap(spaces.findViewById(R.id.tv_add))
        // The dialog needs a name in etName and a location in et_location; tvRight submits it.
        dialog().findViewById<EditText>(R.id.etName).setText("Attic")
        dialog().findViewById<EditText>(R.id.et_location).setText("Home")
        tap(dialog().findViewById(R.id.tvRight))
        assertTrue(Host.waitUntil { spaces.adapter!!.data.any { it.roomName == "Attic" } })
        val i = spaces.adapter!!.data.indexOfFirst { it.roomName == "Attic" }
        val rv = spaces.findViewById<RecyclerView>(R.id.rv)
        rv.scrollToPosition(i)
        shadowOf(Looper.getMainLooper()).idle()
        // Each room row has its own tv_delete, and the tv_sure tap below confirms the delete.
        tap(rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.tv_delete))
        tap(dialog().findViewById(R.id.tv_sure))
        assertTrue(Host.waitUntil { spaces.adapter!!.data.none { it.roomName == "Attic" } })
    }

    /** A room needs a name. */
    @Test
    fun roomWithoutNameIsRefused() {
        val spaces = spaces()
        tap(spaces.findViewById(R.id.tv_add))
        // Only the location is filled in and the name is left empty.
        dialog().findViewById<EditText>(R.id.et_location).setText("Home")
        tap(dialog().findViewById(R.id.tvRight))
        assertEquals(spaces.getString(R.string.input_spatial_name), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Goes from MainActivity to the Me tab, then opens room management through ll_kjgl and waits
     * until its rooms have loaded, so tests can look rows up by name.
     */
    private fun spaces(): SpaceActivity {
        val main = Host.launch(MainActivity::class.java)
        tap(main.findViewById(R.id.tv_mine))
        val me = main.supportFragmentManager.fragments.first { it is com.ralnoria.fragment.MeFragment }
        tap(me.requireView().findViewById(R.id.ll_kjgl))
        val spaces = next(SpaceActivity::class.java)
        assertTrue(Host.waitUntil { spaces.adapter!!.data.isNotEmpty() })
        return spaces
    }
}
