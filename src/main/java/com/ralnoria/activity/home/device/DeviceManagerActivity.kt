/*
 * Shows one device's details taken from intent extras and lets the user rename it, delete it, or
 * pick a room for it. initData reads the extras, fills the views, wires the click handlers and
 * then requests the user's rooms. The room names are collected into itemsMode, and the room
 * selector handlers receive the clicked view and this activity. A successful rename is announced
 * on EventBus before the screen closes.
 */
package com.ralnoria.activity.home.device

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.SpaceBean
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.ext.clickDSL
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.view.BaseDialog
import com.ralnoria.view.BottomAmendDialog
import kotlinx.android.synthetic.main.activity_device_manager.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DeviceManagerActivity : BaseActivity() {
    var deviceId: String? = null
    /**
     * Holds "0" whenever no room was passed, because initData turns a null or empty extra into
     * "0".
     */
    var roomId: String? = "0"
    private var nickname: String? = null
    private var deviceSn: String? = null
    private var deviceLocation: String? = null
    private var id: Long = 0
    private var deviceType: Int = 0
    /**
     * Options for the room picker. Index 0 is always the "not select" label and room names follow
     * in server order once loaded. It is created in initData, so reading it before then throws.
     */
    lateinit var itemsMode: MutableList<String>
    var spaceList: List<SpaceBean>? = null
    lateinit var roomName: String
    override fun getLayoutId(): Int {
        return R.layout.activity_device_manager
    }

    override fun initData() {
        tv_title.text = getString(R.string.device_manager)
        itemsMode = ArrayList()
        itemsMode.add(getString(R.string.not_select))
        nickname = intent.getStringExtra("nickname")
        deviceId = intent.getStringExtra("deviceId")
        deviceSn = intent.getStringExtra("deviceSn")
        deviceLocation = intent.getStringExtra("deviceLocation")
        roomId = intent.getStringExtra("roomId")
        if (roomId.isNullOrEmpty()) {
            roomId = "0"

        }
        id = intent.getLongExtra("id", 0)
        deviceType = intent.getIntExtra("deviceType", 0)
        deviceName.text = nickname
        // The serial number may arrive as the literal text "null"; show the device id instead
        if (deviceSn.equals("null")) {
            tv_num.text = deviceId
        } else {
            tv_num.text = deviceSn

        }
        // Types 0, 2 and 6 show img2. img1 is made INVISIBLE, so it still takes up its layout
        // space. Every other type shows img1 and removes img2 from the layout with GONE.
        if (deviceType == 0 || deviceType == 2 || deviceType == 6) {
            img1.visibility = View.INVISIBLE
            img2.visibility = View.VISIBLE
        } else {
            img1.visibility = View.VISIBLE
            img2.visibility = View.GONE
        }

        // With no saved location, the select prompt is shown. Otherwise the location text is
        // shown, and each view opens the room selector through a different handler.
        if (deviceLocation.isNullOrEmpty()) {
            tv_select.visibility = View.VISIBLE
            tv_space.visibility = View.GONE
        } else {
            tv_select.visibility = View.GONE
            tv_space.visibility = View.VISIBLE
            tv_space.text = deviceLocation
        }

        iv_back.clickDSL {
            finish()
        }
        delete_device.clickDSL {
            showDeleteDevice()
        }
        rl_update_name.clickDSL {
            etInput()
        }
        tv_select.clickDSL {
            InitDataClick4(this, this@DeviceManagerActivity).onClick(this)
        }
        tv_space.clickDSL {
            InitDataClick5(this, this@DeviceManagerActivity).onClick(this)
        }
        // Until this response arrives, itemsMode holds only the "not select" entry.
        getSpaceListData()

    }

    fun etInput() {

        // An empty name is ignored without any request. A room id is sent only when roomId is
        // non-null.
        val dialog = BottomAmendDialog(this) { name ->
            if (name.isEmpty()) {
                return@BottomAmendDialog
            }
            val params: MutableMap<String, Any?> = mutableMapOf()
            params["deviceId"] = deviceId
            params["deviceName"] = name
            if (roomId != null) {
                params["roomId"] = roomId
            }
            ApiUrl.postUrlFormData<Any>(
                    "api/index/updateDeviceName",
                    params,
                    showToast = true
            ) {
                deviceName.text = name
                showToastDSL(R.string.modify)
                // Listeners receive the new name, the trimmed room label currently shown, and the
                // room id, with "" used if it is null.
                EventBus.getDefault().post(DeviceUpdateNameBean(deviceId!!, name, tv_space.text.toString().trim(), roomId ?: ""))
                finish()
            }

        }
        dialog.show()

    }

    fun showDeleteDevice() {
        // Asks for confirmation with the device name in the message. On confirm, it sends the
        // numeric id from the intent, which is 0 if that extra is missing. The call runs in
        // lifecycleScope, so it is cancelled when the activity is destroyed.
        val dialog = BaseDialog(this, "${getString(R.string.delete_device_1)}${deviceName.text}”") { flag ->
            if (flag) {
                val params: MutableMap<String, Any> = mutableMapOf()
                params["id"] = id
                lifecycleScope.launch {
                    postDeleteDevice(
                            "api/index/deleteDevice",
                            params,
                            false,
                            { code, msg ->
                                log(msg)
                                // The failure callback logs the server message and shows it as a
                                // toast.
                                showToastDSL(msg)

                            }, null, this@DeviceManagerActivity
                    )
                }

            } else {
                showToastDSL(R.string.undelete)
            }
        }
        dialog.show()
    }

    private fun getSpaceListData() {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["pageNum"] = 1
        // Only the first page is requested, so at most 50 rooms are listed.
        params["pageSize"] = 50
        ApiUrl.postUrlFormData<List<SpaceBean>>(
                "api/index/getUserRooms",
                params,
                showToast = true,
                fail = { code, msg ->
                    log(msg)
                }
        ) { result ->
            val spaceList = result
            this.spaceList = spaceList
            var spaceNameList: String
            if (!spaceList.isNullOrEmpty()) {

                // Clears the list and puts the label back first, so room i sits at index i + 1.
                // For example, rooms A and B give [not select, A, B]. A null room name becomes "".
                // An empty or null result leaves the list unchanged.
                itemsMode.removeAll(itemsMode)
                itemsMode.add(getString(R.string.not_select))
                for (i in spaceList.indices) {
                    spaceNameList = spaceList[i].roomName ?: ""
                    itemsMode.add(spaceNameList)
                }
            }

        }
    }


    override fun initView() {}
    override fun initAction() {

    }
}
