/*
 * Binds a device to the user's account under a nickname and an optional room, using device details
 * passed in the launching intent. initView reads those extras and seeds the room choices, initData
 * loads the user's rooms, and each click goes through click(). The room picker and the add-room
 * dialog set roomId, which the finish button then sends in the bind request. The endpoint for that
 * request depends on dataType, is4G and the prefix of resultName.
 */
package com.ralnoria.activity.home.device

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.SpaceBean
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.view.BottomDialog
import com.ralnoria.view.BottomTextDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceChangeNameActivity : BaseActivity() {
    /**
     * Room names shown in the picker; index 0 is always the "not selected" entry, so picker index
     * i maps to spaceList[i - 1].
     */
    var itemsMode: MutableList<String>? = null
    /**
     * "0" is the value sent when no room is chosen, both by default and when the picker's first
     * entry is picked.
     */
    var roomId = "0"
    var spaceList: List<SpaceBean>? = null
    private var resultName: String? = null
    private var dataType = 0
    private var onenetDeviceId: String? = null

    private var deviceIdHex: String? = null

    private var bluetoothDevice: BluetoothDevice? = null
    private var deviceName: String? = null
    private var is4G: String? = null
    override fun getLayoutId(): Int = R.layout.activity_device_change_name

    override fun initData() {
        getSpaceListData()
    }


    override fun initView() {
        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
        val list = ArrayList<String>()
        itemsMode = list
        list.add(getString(R.string.not_select))
        // All extras are read here, so click() depends on initView having run first; any missing
        // string extra stays null.
        resultName = intent.getStringExtra("result_name")
        onenetDeviceId = intent.getStringExtra("deviceId")
        deviceIdHex = intent.getStringExtra("device_id_hex")
        dataType = intent.getIntExtra("dataType", 0)
        bluetoothDevice = intent.getParcelableExtra("BluetoothDevice")
        is4G = intent.getStringExtra("is4G")
        // Reading the Bluetooth device's name can throw SecurityException when the Bluetooth
        // permission is not granted; the catch then leaves deviceName null and the hint unset.
        try {
            deviceName = bluetoothDevice?.name
            //当前修改蓝牙设置为昵称
            findViewById<EditText>(R.id.et_change_name).hint =
                getString(R.string.default_device_name_hint) + (deviceName ?: resultName)

        } catch (se: SecurityException) {
        }

    }

    override fun initAction() {
        for (view in arrayOf<View>(
            findViewById<ImageView>(R.id.iv_back),
            findViewById<Button>(R.id.btn_finish),
            findViewById<TextView>(R.id.tv_select),
            findViewById<TextView>(R.id.space)
        )) {
            // Each of the four views sends its clicks through the same listener, which is built
            // with this activity.
            view.setOnClickListener(ClickDslOnClickListener(view, this))
        }


    }

    fun click(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_finish -> {
                var nickname: String? = findViewById<EditText>(R.id.et_change_name).text.toString().trim()
                val param = mutableMapOf<String, Any?>()
                // A blank nickname falls back to the Bluetooth name, then to resultName.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = deviceName ?: resultName
                }
                param["deviceName"] = nickname
                // For dataType 0, the new title is first sent to an external device endpoint, and
                // the bind request is posted only from that call's callback.
                if (dataType == 0) {
                    param["deviceId"] = onenetDeviceId
                    param["deviceSn"] = deviceName ?: resultName
                    param["roomId"] = roomId
                    ApiUrl.putUrlBodyData<Any?>(
                        "http://api.heclouds.com/devices/$onenetDeviceId", mutableMapOf(
                            "title" to nickname
                        )
                    ) {
                        GlobalScope.launch(Dispatchers.IO) { postFormData3("api/device/registerBind", param, true, null, null) }
                    }
                } else {
                    param["dataType"] = dataType
                    param["deviceId"] = resultName
                    param["roomId"] = roomId
                    // The endpoint is chosen in this order: without is4G the general bind endpoint
                    // is used; with is4G set, a resultName such as "C02ABC" goes to the C02
                    // endpoint and any other prefix to the 4G endpoint.
                    if (is4G.isNullOrEmpty()) {
                        GlobalScope.launch(Dispatchers.IO) { postFormData3("api/device/registerBind", param, true, null, null) }
                    } else if ((resultName!!.substring(0, 3)) == "C02") {
                        GlobalScope.launch(Dispatchers.IO) { postFormData3("api/C02Device/bindDevice", param, true, null, null) }
                    } else {
                        GlobalScope.launch(Dispatchers.IO) { postFormData3("api/home4GDevice/bindDevice", param, true, null, null) }
                    }

                }
            }
            R.id.tv_select -> {
                // The picker opens only when there is at least one entry, which the "not selected"
                // item always provides.
                if (itemsMode?.size!! > 0) {
                    BottomDialog(
                        this,
                        getString(R.string.space_model),
                        itemsMode!!,
                        0
                    ) { i ->
                        if (i == 0) {
                            //不选择空间
                            roomId = "0"
                            findViewById<TextView>(R.id.space).text = ""
                        } else {
                            // Example: picking i = 2 takes spaceList[1], storing its roomId and
                            // showing its roomName.
                            roomId = spaceList?.get(i - 1)?.roomId.toString()
                            findViewById<TextView>(R.id.space).text =
                                spaceList?.get(i - 1)?.roomName.toString()
                        }
                    }.show()
                }
            }
            R.id.space -> {
                // Collects a location and an address, then passes both to addRoom.
                BottomTextDialog(this, getString(R.string.add_space), "", "")
                { location, address ->
                    addRoom(location, address)
                }.show()
            }
        }
    }

    /**
     * Compares the result with a fixed message meaning the device is already bound; any other
     * result, null included, counts as success and opens MainActivity with "new" set to true.
     */
    fun goToNext(result: Any?) {

        if (result != null && "该设备已绑定！" == result) {
            this@DeviceChangeNameActivity.showToastDSL(R.string.binded)
        } else {
            this@DeviceChangeNameActivity.showToastDSL(R.string.bind_success)
            startActivity(Intent(this,MainActivity::class.java).apply {
                putExtra("new",true)
            })
        }

    }

    /**
     * 获取空间列表
     */
    fun getSpaceListData(name: String = "") {
        val param = mutableMapOf<String, Any?>()
        // Asks for the first page of at most 50 rooms, so users with more rooms only see those 50
        // in the picker.
        param["pageNum"] = 1
        param["pageSize"] = 50
        // A room that was just added is selected by its name.
        GlobalScope.launch(Dispatchers.IO) { postSpaceListForm("api/index/getUserRooms", param, fail = SpaceListFailIgnored, name = name) }
    }

    /**
     * 添加空间
     */
    private fun addRoom(name: String, address: String) {

        val param = mutableMapOf<String, Any?>()
        param["location"] = name
        param["address"] = address
        // The user id comes from stored preferences and is sent as null when no user is stored.
        param["userId"] = SpUtil.user?.id
        // On success the room list reloads with the new name, which selects the room just added.
        GlobalScope.launch(Dispatchers.IO) { postBodyRequest("api/index/addRoom", param, true, AddRoomFailCallback, null, name) }
    }
}
