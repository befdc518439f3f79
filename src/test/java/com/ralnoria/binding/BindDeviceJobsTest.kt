package com.ralnoria.binding

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.SimulatedDevice
import com.google.zxing.client.android.Intents
import com.ralnoria.Host
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.home.device.BindDeviceActivity
import com.ralnoria.activity.home.device.DeviceBindSelectActivity
import com.ralnoria.activity.home.device.DeviceChangeNameActivity
import com.ralnoria.activity.home.equipment.AddEquimentActivity
import com.ralnoria.activity.home.equipment.ConnectEquimentActivity
import com.ralnoria.activity.home.equipment.EquimentFailedActivity
import com.ralnoria.activity.home.equipment.SelectNetActivity
import com.ralnoria.activity.home.equipment.WifiListActivity
import com.ralnoria.activity.scan.ScanActivity
import com.ralnoria.util.MD5Utils
import com.ralnoria.util.SpUtil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import standin.BackendServer
import java.time.Duration

/** Binding a new device: route picker, scan, Bluetooth search, Wi-Fi, provisioning, retry, name and room. */
@RunWith(RobolectricTestRunner::class)
class BindDeviceJobsTest {
    @After
    fun closeScreens() = Host.closeScreens()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        Host.pointAtStandIns()
        val form = FormBody.Builder().add("phone", BackendServer.SEED_PHONE)
            .add("password", MD5Utils.md5Decode32(BackendServer.SEED_PASSWORD)).build()
        SpUtil.saveString("token", backend("api/user/passwordLogin", form).getJSONObject("data").getString("token"))
        SpUtil.saveBoolean("isLogin", true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    @Test
    fun bluetoothCardAsksTheLinkModeAndOpensTheSearch() {
        val select = Host.launch(DeviceBindSelectActivity::class.java)
        tap(select.findViewById(R.id.btn_bluetooth))
        tap(select.findViewById(R.id.btn))
        val dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById(R.id.tv_bluetooth))
        tap(dialog.findViewById(R.id.tv_confirm))
        assertEquals(AddEquimentActivity::class.java.name, shadowOf(select).nextStartedActivity.component!!.className)
    }

    @Test
    fun scannedFourGCodeIsBoundUnderItsName() {
        val select = Host.launch(DeviceBindSelectActivity::class.java)
        deliverScan(select, "HB4G000123")
        val bind = Host.next()!!
        assertTrue(bind is BindDeviceActivity)
        val name = Host.next()!!
        assertTrue(name is DeviceChangeNameActivity)
        name.findViewById<EditText>(R.id.et_change_name).setText("Hall switch")
        tap(name.findViewById(R.id.btn_finish))
        assertTrue(Host.waitUntil { shadowOf(name).peekNextStartedActivity() != null })
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(name).nextStartedActivity.getBooleanExtra("new", false))
        val device = myDevices().first { it.getString("deviceId") == "HB4G000123" }
        assertEquals("Hall switch", device.getString("name"))
    }

    @Test
    fun codeThatIsNoDeviceCodeOrCancelShowsItsMessage() {
        val select = Host.launch(DeviceBindSelectActivity::class.java)
        deliverScan(select, "hello")
        assertEquals(app.getString(R.string.please_scan_the_equipment_code_of_the_water_ion_air_disinfection_machine), ShadowToast.getTextOfLatestToast())
        deliverScan(select, null)
        assertEquals(app.getString(R.string.scan_cancel), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun searchListsTheDeviceAndKeepsTheChosenAddress() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(adapter).setEnabled(true)
        val search = Host.launch(AddEquimentActivity::class.java)
        val device = adapter.getRemoteDevice("A4:C1:38:0A:0B:0C")
        shadowOf(device).setName("HB2000C3")
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java,
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, BluetoothClass.Device.Major.UNCATEGORIZED)))
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(1, ScanResult(device, null, -50, 0))
        val list = search.findViewById<RecyclerView>(R.id.rv_bluetooth_devices)
        assertTrue(Host.waitUntil { list.childCount == 1 })
        tap(list.getChildAt(0).findViewById(R.id.ll_item_device))
        tap(search.findViewById(R.id.tv_next))
        assertEquals("A4:C1:38:0A:0B:0C", SpUtil.getString("bluetoothAddress"))
        assertEquals(BindDeviceActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun searchWithBluetoothOffAsksToTurnItOnThenScans() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        val search = Host.launch(AddEquimentActivity::class.java)
        val ask = shadowOf(search).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        shadowOf(adapter).setEnabled(true)
        shadowOf(search).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertTrue(Host.waitUntil { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() })
    }

    @Test
    fun networkPickedFromTheScanAndPasswordGoToTheConnection() {
        Host.launch(BindDeviceActivity::class.java)
        val net = Host.next()!! as SelectNetActivity
        tap(net.findViewById(R.id.tv_change_wifi))
        val forList = shadowOf(net).nextStartedActivityForResult
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2]", -70, 2412),
            ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:56", "[WPA2]", -40, 5180),
            ShadowScanResult.newInstance("Office", "00:11:22:33:44:57", "[WPA2]", -60, 2437)))
        val wifiList = Host.next() as WifiListActivity
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        val rows = wifiList.findViewById<RecyclerView>(R.id.rv_wifi_list)
        assertTrue(Host.waitUntil { rows.childCount == 2 })
        tap(rows.getChildAt(rows.childCount - 1))
        assertTrue(wifiList.isFinishing)
        shadowOf(net).receiveResult(forList.intent, shadowOf(wifiList).resultCode, shadowOf(wifiList).resultIntent)
        assertEquals("HomeNet", net.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        // without a password the tap does nothing
        tap(net.findViewById(R.id.tv_connection))
        assertNull(shadowOf(net).nextStartedActivity)
        net.findViewById<EditText>(R.id.et_pwd).setText("secret88")
        tap(net.findViewById(R.id.tv_connection))
        assertEquals(ConnectEquimentActivity::class.java.name, shadowOf(net).nextStartedActivity.component!!.className)
        assertEquals("HomeNet", SpUtil.getString("ssid"))
        assertEquals("secret88", SpUtil.getString("wifipwd"))
    }

    @Test
    fun deviceGetsTheWifiAndItsOneNetIdAndComesOnline() {
        val device = SimulatedDevice.add("A4:C1:38:0A:0B:0D", "HB2000C4")
        SpUtil.saveString("bluetoothAddress", device.address)
        SpUtil.saveString("ssid", "HomeNet")
        SpUtil.saveString("wifipwd", "secret88")
        val connect = Host.launch(ConnectEquimentActivity::class.java)
        // the status poll waits a second on the main thread between asks, so the main clock runs with the wall clock
        assertTrue(Host.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); shadowOf(connect).peekNextStartedActivity() != null })
        val next = shadowOf(connect).nextStartedActivity
        assertEquals(DeviceChangeNameActivity::class.java.name, next.component!!.className)
        val oneNetId = next.getStringExtra("deviceId")!!
        assertEquals(mapOf("ssid" to "HomeNet", "password" to "secret88", "device_id" to oneNetId), device.settings)
        assertTrue(device.applied)
        assertEquals(0, next.getIntExtra("dataType", -1))
        assertEquals("HB2000C4", Host.standIns.onenet.device(oneNetId)!!.sn)
    }

    @Test
    fun failedConnectionOffersReconnect() {
        SpUtil.saveString("bluetoothAddress", "A4:C1:38:0A:0B:FF")
        Host.launch(ConnectEquimentActivity::class.java)
        val failed = Host.next()!!
        assertTrue(failed is EquimentFailedActivity)
        tap(failed.findViewById(R.id.ll_Reconnect))
        assertEquals(ConnectEquimentActivity::class.java.name, shadowOf(failed).nextStartedActivity.component!!.className)
    }

    @Test
    fun provisionedDeviceIsNamedPutInANewRoomAndBound() {
        val oneNet = Host.standIns.onenet.register("HB2000C5", "HB2000C5")
        val name = Host.launch(DeviceChangeNameActivity::class.java, Intent().putExtra("deviceId", oneNet.id)
            .putExtra("result_name", "HB2000C5000123").putExtra("dataType", 0))
        tap(name.findViewById(R.id.space))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etName).setText("Study")
        dialog.findViewById<EditText>(R.id.et_location).setText("2F")
        tap(dialog.findViewById(R.id.tvRight))
        assertTrue(Host.waitUntil { name.findViewById<TextView>(R.id.space).text.toString() == "Study" })
        name.findViewById<EditText>(R.id.et_change_name).setText("Study purifier")
        tap(name.findViewById(R.id.btn_finish))
        assertTrue(Host.waitUntil { shadowOf(name).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(name).nextStartedActivity.component!!.className)
        val device = myDevices().first { it.getString("deviceId") == oneNet.id }
        assertEquals("Study purifier", device.getString("name"))
        assertEquals("Study", device.getString("locations"))
        assertEquals("Study purifier", oneNet.title)
    }

    @Test
    fun deviceBoundAlreadyIsToldSo() {
        val seeded = myDevices().first().getString("deviceId")
        val name = Host.launch(DeviceChangeNameActivity::class.java, Intent().putExtra("result_name", seeded).putExtra("dataType", 1))
        tap(name.findViewById(R.id.btn_finish))
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.binded) })
        assertNull(shadowOf(name).nextStartedActivity)
    }

    /** What zxing's capture screen hands back: the decoded text, or no text when the user backs out. */
    private fun deliverScan(select: Activity, contents: String?) {
        tap(select.findViewById(R.id.btn))
        val scan = shadowOf(select).nextStartedActivityForResult
        assertTrue(Host.next() is ScanActivity)
        if (contents == null) shadowOf(select).receiveResult(scan.intent, Activity.RESULT_CANCELED, null)
        else shadowOf(select).receiveResult(scan.intent, Activity.RESULT_OK, Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, contents))
        Host.waitUntil(200) { false }
    }

    /** A tap as the user gives it: the screens ignore a second tap within half a second. */
    private fun tap(view: View) {
        Thread.sleep(510)
        assertTrue(view.performClick())
        Host.waitUntil(100) { false }
    }

    private fun myDevices() = backend("api/index/getUserDevices", FormBody.Builder().add("pageSize", "50").build())
        .getJSONObject("data").getJSONArray("obj").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun backend(path: String, form: FormBody): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(Host.standIns.backend.baseUrl + path).header("token", SpUtil.getString("token")).post(form).build()
    ).execute().use { JSONObject(it.body!!.string()) }
}
