/*
 * Binds a device over Bluetooth LE: it reads the saved Wi-Fi credentials and device address,
 * connects, subscribes to notifications, and writes a sequence of CRLF-terminated text commands,
 * one per notification. The writeType counter is shared between the initial write and every later
 * notification, so each device reply triggers the next command. Once all four commands are sent,
 * the next notification is parsed into a device id. It then polls the OneNet device API until the
 * device reports online, which opens the rename screen, or gives up and opens the failure screen.
 */
package com.ralnoria.activity.home.equipment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.ralnoria.R
import com.ralnoria.activity.home.device.DeviceChangeNameActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.OnenetDeviceBean
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.StringUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class ConnectEquimentActivity : BaseActivity() {
    private var ssid: String? = null
    private var password: String? = null
    private var bluetoothDevice: BluetoothDevice? = null
    private var bluetoothAddress: String? = null
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Index of the next command to send: 1 ssid, 2 password, 3 device_id, 4 setting; reaching 5
     * means the next notification carries the device's identity bytes.
     */
    private var writeType = 1
    /**
     * Built once in initData from the stored address and used as the write target, while the
     * connection itself is made from bluetoothAddress.
     */
    var bleDevice: BleDevice? = null
    /**
     * Filled only by writeData; writeDeviceData unwraps these with !!, so no command may be sent
     * before writeData has run.
     */
    private var mSettingInstructions: ByteArray? = null
    private var mSsidInstructions: ByteArray? = null
    private var mPasswordInstructions: ByteArray? = null
    private var mOneNetDeviceIdInstructions: ByteArray? = null

    /**
     * Derived in connectDevice from the final notification; passed on as "result_name" and
     * "device_id_hex".
     */
    var deviceId: String? = null
    var deviceIdHex: String? = null
    var oneNetDeviceId: String? = null  //OneNet中的设备id

    override fun getLayoutId(): Int {
        return R.layout.activity_connect_equiment
    }

    override fun initData() {
        ssid = SpUtil.getString("ssid")
        password = SpUtil.getString("wifipwd")
        bluetoothAddress = SpUtil.getString("bluetoothAddress", "")
        bluetoothAdapter = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        bluetoothDevice = bluetoothAdapter?.getRemoteDevice(bluetoothAddress)
        bleDevice = BleDevice(bluetoothDevice)
    }

    /**
     * Each command is the UTF-8 text plus CR LF, e.g. ssid "Home" becomes "ssid:Home\r\n".
     * Resetting writeType to 1 restarts the sequence; the post-increment sends command 1 and
     * leaves writeType at 2 for the first notification.
     */
    fun writeData(ssid: String, password: String) {
        mSsidInstructions = StringUtil.arrayJoin(("ssid:" + ssid).toByteArray(), end)
        mPasswordInstructions = StringUtil.arrayJoin(("password:" + password).toByteArray(), end)
        mSettingInstructions = StringUtil.arrayJoin(SETTING.toByteArray(), end)
        mOneNetDeviceIdInstructions =
            StringUtil.arrayJoin(("device_id:" + oneNetDeviceId).toByteArray(), end)
        writeType = 1
        writeDeviceData(writeType++)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.icon_bind_net)
    }

    override fun initAction() {
        connectBuleToothDevice()
    }

    /**
     * Connects by the saved address; a failed connect shows the library's error text and goes to
     * the failure screen.
     */
    private fun connectBuleToothDevice() {
        BleManager.getInstance().connect(bluetoothAddress, object : BleGattCallback() {
            override fun onStartConnect() {

            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException) {
                showToastDSL(exception.description)
                connectFailed()
            }

            // The next step is subscribing to notifications; nothing is written until that
            // subscription succeeds.
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                notifyDevice(bleDevice!!)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean, bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int,
            ) {
            }

        })
    }

    /**
     * Subscribes on the same service whose other characteristic receives the writes in
     * writeDevice, so the device's replies arrive here.
     */
    private fun notifyDevice(bleDevice: BleDevice) {
        BleManager.getInstance().notify(bleDevice, "0003cdd0-0000-1000-8000-00805f9b0131",
            "0003cdd1-0000-1000-8000-00805f9b0131", object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    // The OneNet id is looked up from the advertised device name; if it comes back
                    // null, or either saved credential is null, no command is written and the flow
                    // goes no further.
                    ContentUtil.getOnenetDeviceId(bleDevice.name) {
                        oneNetDeviceId = it
                        if (oneNetDeviceId != null) {
                            if (ssid == null || password == null) {
                                return@getOnenetDeviceId
                            }
                            writeData(ssid!!, password!!)
                        }
                    }
                }

                override fun onNotifyFailure(exception: BleException?) {
                    log(exception?.toString())
                    showToastDSL(R.string.blutooth_notify_fail)
                    connectFailed()
                }

                // Every notification, whatever its content, advances the command sequence.
                override fun onCharacteristicChanged(data: ByteArray) {
                    connectDevice(data)
                }

            })
    }

    /**
     * Trace: writeData sends 1, then notifications send 2, 3 and 4, leaving writeType at 5; only
     * the fifth notification is parsed.
     */
    fun connectDevice(data: ByteArray) {
        if (writeType < 5) {
            writeDeviceData(writeType++)
        } else {
            // Needs at least 15 bytes; a shorter array makes copyOfRange throw. Bytes 0–10 are
            // taken as one field and bytes 11–14 as another.
            val bleMac = data.copyOfRange(0, 11)
            val wifiMac = data.copyOfRange(11, 15)
            // The four bytes are reversed before hex conversion, so they are read in the opposite
            // byte order; e.g. hex "0001A2B3" becomes 107187.
            val reverse = StringUtil.reverse(wifiMac)
            deviceId = StringUtil.byteToString(bleMac) + "000" + hexString2Decimal(
                StringUtil.byteArrayToHexString(reverse)
            )
            deviceIdHex = StringUtil.byteArrayToHexString(bleMac) + StringUtil.byteArrayToHexString(wifiMac)
            // String concatenation never yields null, so this branch always runs.
            deviceId?.let {
                //连接成功
                connectSuccess()
            }
        }
    }

    /**
     * Types outside 1–4 send nothing.
     */
    private fun writeDeviceData(type: Int) {
        when (type) {
            1 -> {
                bleDevice?.let { writeDevice(1, it, mSsidInstructions!!) }
            }

            2 -> {
                bleDevice?.let { writeDevice(2, it, mPasswordInstructions!!) }
            }

            3 -> {
                bleDevice?.let { writeDevice(3, it, mOneNetDeviceIdInstructions!!) }
            }

            4 -> {
                bleDevice?.let { writeDevice(4, it, mSettingInstructions!!) }
            }

            else -> {

            }
        }
    }

    /**
     * One counter for consecutive write failures, shared across all command types and reset by any
     * successful write.
     */
    private var failNum: Int = 0
    private fun writeDevice(type: Int, bleDevice: BleDevice, data: ByteArray) {
        BleManager.getInstance().write(bleDevice, "0003cdd0-0000-1000-8000-00805f9b0131",
            "0003cdd2-0000-1000-8000-00805f9b0131", data, object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    failNum = 0
                }

                override fun onWriteFailure(exception: BleException?) {
                    log(exception?.toString())
                    // Checked before incrementing, so the flow fails on the twelfth failure in a
                    // row (failNum already 11).
                    if (failNum > 10) {
                        showToastDSL(exception?.toString())
                        connectFailed()
                    } else {
                        // Retries the same command type captured by this callback; writeType is
                        // not changed, so a retry does not skip ahead.
                        writeDeviceData(type)
                        failNum++
                    }
                }
            })
    }

    /**
     * Called from connection, notify, write and polling failures; it ends this screen after
     * opening the failure screen.
     */
    fun connectFailed() {
        BleManager.getInstance().disconnect(bleDevice)
        startActivity(Intent(this, EquimentFailedActivity::class.java))
        finish()
    }

    /**
     * The step lambda reports through callback: 1 when the device is online, 0 to keep polling, -1
     * on a fatal error. The trailing block shows the offline message and fails the flow.
     */
    private fun connectSuccess() {
        ContentUtil.loopRunStep(this, 1,
            30,
            1000,
            { index, callback ->
                //查询设备在线状态
                val url = "http://api.heclouds.com/devices/" + oneNetDeviceId
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val param = RxHttp.get(url)
                        // Set to false by the tryAwait error handler, so the success branch below
                        // is skipped whenever the request failed.
                        var tag = true
                        log(url + ",请求参数:" + getGson().toJson(null as Any?))
                        val response = param.toParser(object : ResponseParser<OnenetDeviceBean>() {})
                            .tryAwait { e ->
                                tag = false
                                GlobalScope.launch(Dispatchers.Main) {
                                    try {
                                        if (e is ParseException) {
                                            log(e.toString())
                                            // A ParseException with tag set is treated like "not
                                            // online yet" (keep polling), not as an error.
                                            if (e.tag) {
                                                callback(0)
                                            } else {
                                                showToastDSL(e.getMsg())
                                                // Codes 401 and 210 lead to ApiUrl.exitAppLogin()
                                                // instead of the failure screen; every other code
                                                // fails the binding.
                                                if (e.getCode() != 401 && e.getCode() != 210) {
                                                    callback(-1)
                                                    connectFailed()
                                                } else {
                                                    ApiUrl.exitAppLogin()
                                                }
                                            }
                                        } else {
                                            log(e)
                                            showToastDSL(e.getMsg())
                                            callback(-1)
                                            connectFailed()
                                        }
                                    } catch (ex: Exception) {
                                        // Rethrown so coroutine cancellation is not swallowed as
                                        // an ordinary error.
                                        if (ex is CancellationException) {
                                            throw ex
                                        }
                                        log(ex)
                                    }
                                }
                            }
                        if (tag) {
                            // Switches to the main thread because the result starts an activity
                            // and finishes this one.
                            ioToMain {
                                //在线
                                if (response?.online == true) {
                                    //连接成功
                                    callback(1)
                                    val intent = Intent(
                                        this@ConnectEquimentActivity,
                                        DeviceChangeNameActivity::class.java
                                    )
                                    // The extras carry the Bluetooth device, both derived ids, the
                                    // OneNet id and dataType 0 to the rename screen.
                                    intent.putExtra("BluetoothDevice", bleDevice?.device)
                                    intent.putExtra("device_id_hex", deviceIdHex)
                                    intent.putExtra("result_name", deviceId)
                                    intent.putExtra("deviceId", oneNetDeviceId)
                                    intent.putExtra("dataType", 0)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    // Online is false or absent in the response, so polling
                                    // continues.
                                    callback(0)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        if (e is CancellationException) {
                            throw e
                        }
                        log(e)
                    }
                }
            }) {
            showToastDSL(R.string.device_offline)
            connectFailed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared BleManager state when the screen closes, including after
        // connectFailed or a successful handoff.
        BleManager.getInstance().destroy()
    }

    companion object {
        private const val SETTING = "setting"
        /**
         * CR LF, appended to every command as its terminator.
         */
        private val end = byteArrayOf(0x0D, 0x0A)
        /**
         * Parses a hex string as a Long; any parse failure, such as an empty string, is logged and
         * yields 0, so the id then ends in "0000".
         */
        fun hexString2Decimal(str: String): Long {
            return try {
                str.toLong(16)
            } catch (ex: Exception) {
                log(ex)
                0L
            }
        }

    }
}
