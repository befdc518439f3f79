/*
 * Shows one device's detail screen. It parses a DeviceListBean from the intent's "data" extra and
 * renders the device's online, off and mode state, a working-time counter with its progress ring,
 * and a banner of pollutant images kept in step with a horizontal label list. Buttons either open
 * other screens or send on/off commands through ContentUtil. All methods share the same fields:
 * dataBean.status (1 means off line, 2 means mode on), deviceType (picks widgets and command
 * style), deviceMode, and job (the coroutine that advances workingTime). The on/off handlers
 * cancel any running job before starting or clearing one, post OnenetStatusEventBus with the new
 * state, and the EventBus registration made in initData is undone in onDestroy.
 */
package com.ralnoria.activity.home.device

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.activity.home.equipment.AddEquimentActivity
import com.ralnoria.activity.home.equipment.TimingSwitchActivity
import com.ralnoria.adapter.DeviceInfoAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.bean.eventbus.DeviceUpdateEventBean
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.bean.eventbus.OnenetStatusEventBus
import com.ralnoria.ext.clickDSL
import com.ralnoria.ext.formatDSL
import com.ralnoria.ext.gson
import com.ralnoria.ext.requestPermissionDSL
import com.ralnoria.ext.toPxDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.GpsUtil
import com.ralnoria.view.BottomDialog
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

import kotlinx.android.synthetic.main.activity_deviceinfo.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.widget.TextView
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.OnenetDeviceBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.parse.SimpleParser
/**
 * 设备详情
 */
class DeviceInfoActivity : BaseActivity() {

    /**
     * Assigned only in initData and stays null when the extra is missing or unparsable, which
     * turns the header block in initView and the manage, quality and report actions into no-ops;
     * its status is rewritten by the on/off callbacks so later deviceOnOffOperate calls receive
     * the current value.
     */
    internal var dataBean: DeviceListBean? = null

    /**
     * Empty when there is no bean or its deviceId is null; sent with every request, command, event
     * and child screen.
     */
    internal var deviceId = ""
    /**
     * toString() on a null deviceSn yields the text "null", not an empty string.
     */
    private var deviceSn = ""
    /**
     * Compared as codes throughout: 1 uses anim2/img2 and hides the bottom row, 2 and 6 send
     * commands through deviceSwitch, 0 also fetches its connection state, and 0, 2 and 6 show the
     * mode row.
     */
    private var deviceType = 0

    // 设备位置
    private var deviceLocation: String? = ""

    //设备当前所在房间ID
    private var roomId: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_deviceinfo
    }

    // dp - px
    private val dp6 = toPxDSL(6).toInt()
    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so these give the
     * right arrow a 6 by 12 dp box.
     */
    private val dp12 = toPxDSL(12).toInt()

    // 是否正在刷新
    private var swiping = false

    //工作时间
    var workingTime = 0L
    /**
     * Holds the one coroutine advancing workingTime; null means no counter runs, which initView
     * checks so it does not restart a counter initData already started.
     */
    private var job: Job? = null

    //运行模式 0 关闭 1 开启
    var deviceMode = 0

    /**
     * Reads the bean, fills the header and bottom rows, starts the counter for a running device,
     * and fires the first list request with the refresh spinner showing.
     */
    override fun initData() {
        // Needed before updateDevice and updateEvent can receive events; onDestroy unregisters.
        EventBus.getDefault().register(this)

        // 得到设备信息
        dataBean = try {
            // Any parse failure, including a missing extra, leaves dataBean null and all derived
            // fields at their defaults.
            gson.fromJson<DeviceListBean>(intent.getStringExtra("data"), object : TypeToken<DeviceListBean>() {}.type)
        } catch (e: Exception) {
            null
        }

        dataBean?.also {
            deviceId = it.deviceId ?: ""
            deviceSn = it.deviceSn.toString()
            deviceType = it.dataType
            deviceLocation = it.locations ?: ""
            roomId = it.roomId ?: ""
        }

        // Marks a load in progress so a pull-to-refresh arriving before initView clears it is
        // deferred instead of starting a second request at once.
        swiping = true

        tv_title.text = getString(R.string.my_device)
        tv_right.text = getString(R.string.air_quality)
        titlebar.setBackgroundColor(Color.TRANSPARENT)
        // Only type 1 swaps in the second description text.
        if (deviceType == 1){
            tv_des.text = getString(R.string.device_info_hint2)
        }

        if (deviceLocation.isNullOrEmpty()) {
            tv_space.visibility = View.GONE
        } else {
            tv_space.visibility = View.VISIBLE
            tv_space.text = deviceLocation
        }


        // If the drawable cannot be loaded, null is passed on and the text views simply show no
        // arrow.
        val drawable = ContextCompat.getDrawable(this, R.drawable.me_menu_right)
        drawable?.setBounds(0, 0, dp6, dp12)
        t1.setCompoundDrawables(null, null, drawable, null)

        // Types 0, 2 and 6 get arrows on the three bottom items; every other type hides the whole
        // bottom row.
        if (deviceType == 0 || deviceType == 2 || deviceType == 6) {
            t2.setCompoundDrawables(null, null, drawable, null)
            t3.setCompoundDrawables(null, null, drawable, null)
            t4.setCompoundDrawables(null, null, drawable, null)
        } else {
            ll_bottom.visibility = View.GONE
        }

        root.setColorSchemeColors(Color.parseColor("#5BC0DE"))
        // While swiping is still true the request is retried after 300 ms on an IO coroutine;
        // otherwise the flag is set and the list is requested straight away.
        root.setOnRefreshListener {
            if (swiping) {
                GlobalScope.launch(Dispatchers.IO) { delayAndRefresh(300) }
            } else {
                swiping = true
                requestData()
            }
        }

        // Status 1 shows an empty ring; any other status takes workingTime from the bean, e.g.
        // 5000, shows it in tv_3, starts the job, and initView then finds job set and keeps 5000
        // instead of resetting to 0.
        dataBean?.apply {
            //header中的 group
            if (status != null && status == 1) {
                showProgress(0)
            } else {
                group.visibility = View.VISIBLE
                this@DeviceInfoActivity.workingTime = this.workingTime ?: 0L
                tv_3.text = ContentUtil.getDateStr(this.workingTime)
                job = GlobalScope.launch(Dispatchers.IO) { periodicInitDataRefresh() }
                showProgress(this@DeviceInfoActivity.workingTime)
            }
        }
        // 得到在线状态
        if (deviceType == 0) {
            // The waiting dialog is closed by the common callback of getUrlData after a success
            // and in the failure branches that call it.
            showWaiting()
            lifecycleScope.launch {
                getUrlData("http://api.heclouds.com/devices/$deviceId", common = { dismissWaiting() })
            }
        }
        // The spinner stays until postDeviceList runs the callback passed in requestData.
        root.isRefreshing = true
        requestData()
    }

    private fun showProgress(workingTime: Long?) {
        rate_progress.setProgress(workingTime)
    }

    private fun requestData() {
        // The body carries only the device id; an empty id is sent as is.
        val map: MutableMap<String, Any?> = mutableMapOf("deviceId" to deviceId)
        // lifecycleScope cancels the request with the activity, and the trailing lambda stops the
        // refresh spinner.
        lifecycleScope.launch { postDeviceList("api/index/getDeviceInfo", map) { root.isRefreshing = false } }
    }

    /**
     * Sets up the list and banner, then draws the device state from dataBean and clears swiping at
     * the end.
     */
    public override fun initView() {

        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        adapter = DeviceInfoAdapter()
        rv.adapter = adapter
        // 列表不响应手势，随 banner 切换
        rv.setOnTouchListener { _, _ -> true }

        findViewById<Banner<Int, DeviceBannerAdapter>>(R.id.banner).run {
            setIndicator(CircleIndicator(this@DeviceInfoActivity), false)
            setAdapter(DeviceBannerAdapter(picMaps.toMutableList()), true)
                .addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        //empty
                    }

                    // Highlights the label at the same index as the banner page and scrolls the
                    // list to it.
                    override fun onPageSelected(position: Int) {
                        this@DeviceInfoActivity.adapter?.select(position)
                        rv.scrollToPosition(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        //empty
                    }
                })
        }.start()

        adapter?.setList(
            mutableListOf<Int>(
                R.string.novel_coronavirus,
                R.string.air_bacteria,
                R.string.human_coronavirus,
                R.string.H1N1_virus,
                R.string.Staphylococcus_albicans
            )
        )
        CoilImgUtil.loadImg(this@DeviceInfoActivity,R.drawable.qishi_gif,gif)
        // dataBean is set only in initData, so this block is skipped while it is null.
        dataBean?.apply {
            title_name.text = name
            // Status 1: the counter group is hidden and tv_3 shows finishTime formatted by
            // formatDSL(1).
            if (status != null && status == 1) {
                showProgress(0)
                group.visibility = View.GONE
                iv_status.setBackgroundResource(R.drawable.ic_shape_orange_dot)
                tv_status.text = (getString(R.string.off_line))
                tv_3.text = finishTime?.formatDSL(1)
                tv_2.text = getString(R.string.shut_down)
                tv_2.setTextColor(Color.parseColor("#FF666666"))
                // Type 1 hides its own animation; other types hide anim1 and show the close group
                // so the device can be turned on.
                if (deviceType == 1) {
                    anim2.stop()
                    anim2.visibility = View.GONE
                } else {
                    anim1.stop()
                    anim1.visibility = View.GONE
                    group_close.visibility = View.VISIBLE
                }
                img2.setImageResource(R.mipmap.icon_home_icon4_2)
                // Resets the mode to off; type 0 labels it device_model_off while 2 and 6 use
                // off_day.
                if (deviceType == 0 || deviceType == 2 || deviceType == 6) {
                    deviceMode = 0
                    if (deviceType == 0)
                        t3.text = getString(R.string.device_model_off)
                    else
                        t3.text = getString(R.string.off_day)
                }
                // The job is cancelled and the off event posted only when a counter was running,
                // so a device that was already off on entry posts nothing.
                if (job != null) {
                    job!!.cancel()
                    this@DeviceInfoActivity.workingTime = 0
                    job = null
                    EventBus.getDefault().post(OnenetStatusEventBus(this@DeviceInfoActivity.deviceId, false, finishTime))
                }
            } else {
                // Any status other than 1, including null, is drawn as on line with the
                // disinfecting text and animation.
                group.visibility = View.VISIBLE
                iv_status.setBackgroundResource(R.drawable.ic_shape_green_dot)
                tv_status.text = (getString(R.string.on_line))
                tv_2.text = getString(R.string.disinfecting)
                tv_2.setTextColor(Color.parseColor("#FF00923F"))
                if (deviceType == 1) {
                    anim2.visibility = View.VISIBLE
                    anim2.start("-1")
                } else {
                    anim1.visibility = View.VISIBLE
                    anim1.start("-1")
                    slide.visibility = View.VISIBLE
                }
                img2.setImageResource(R.mipmap.icon_home_icon4)
                // For type 0, status 2 means mode on with a green dot; any other non-1 status
                // gives mode off with the sleep dot.
                if (deviceType == 0) {
                    if (status != null && status == 2) {
                        deviceMode = 1
                        t3.text = getString(R.string.device_model_on)
                    } else {

                        deviceMode = 0
                        t3.text = getString(R.string.device_model_off)
                    }
                    if (status == null || status != 2) {
                        iv_status.setBackgroundResource(R.drawable.ic_shape_sleep_dot)
                        tv_status.text = (getString(R.string.device_model_off))
                    } else {
                        iv_status.setBackgroundResource(R.drawable.ic_shape_green_dot)
                        tv_status.text = (getString(R.string.on_line))
                    }
                }
                // Types 2 and 6 follow the same status 2 rule but label the off mode off_day.
                if (deviceType == 2 || deviceType == 6) {
                    if (status != null && status == 2) {
                        deviceMode = 1
                        t3.text = getString(R.string.device_model_on)
                    } else {

                        deviceMode = 0
                        t3.text = getString(R.string.off_day)
                    }
                    if (status == null || status != 2) {
                        iv_status.setBackgroundResource(R.drawable.ic_shape_sleep_dot)
                        tv_status.text = (getString(R.string.off_day))
                    } else {
                        iv_status.setBackgroundResource(R.drawable.ic_shape_green_dot)
                        tv_status.text = (getString(R.string.on_line))
                    }
                }

                // Only when no counter runs: workingTime restarts at 0, a job is launched, and the
                // on-line event is posted with the bean's status, or 2 when it is null.
                if (job == null) {
                    this@DeviceInfoActivity.workingTime = 0
                    tv_3.text = ContentUtil.getDateStr(this.workingTime)
                    job = GlobalScope.launch(Dispatchers.IO) { periodicInitViewRefresh() }
                    EventBus.getDefault()
                        .post(OnenetStatusEventBus(this@DeviceInfoActivity.deviceId, true, null, status ?: 2))
                }
                showProgress(this@DeviceInfoActivity.workingTime)
            }
            // Type 1 shows img2 and hides img1; all other types do the reverse.
            if (deviceType == 1) {
                img1.visibility = View.INVISIBLE
                img2.visibility = View.VISIBLE
            } else {
                img1.visibility = View.VISIBLE
                img2.visibility = View.INVISIBLE
            }
        }
        // Reopens immediate pull-to-refresh after the state has been drawn.
        swiping = false
    }


    private suspend fun tickWorkingTime() {
        while (true) {
            runOnUiThread {
                job?.apply {
                    workingTime += 1000
                    tv_3.text = ContentUtil.getDateStr(workingTime)
                }
            }
            delay(1000)
        }
    }

    private suspend fun tickWorkingTimeInit() {
        while (true) {
            runOnUiThread {
                job?.apply {
                    workingTime += 1000
                    tv_3.text = ContentUtil.getDateStr(workingTime)
                    rate_progress.setProgress(workingTime)
                }
            }
            delay(1000)
        }
    }


    /**
     * Runs off the main thread, waits, then hands requestData to the UI thread because its
     * callback touches the refresh view.
     */
    private suspend fun delayAndRefresh(time: Long) {
        delay(time)
        runOnUiThread { requestData() }
    }

    override fun initAction() {
        // The first lambda turns the device off: 2 and 6 send "0" through deviceSwitch, others
        // send code 2 through deviceOnOffOperate; both callbacks only change the status dot, its
        // text and dataBean.status, leaving the counter as it is.
        slide.setClick({
            if (deviceType == 2 || deviceType == 6) {
                ContentUtil.deviceSwitch(this, deviceId, "0") {
                    tv_status.text = getString(R.string.off_day)
                    iv_status.setBackgroundResource(R.drawable.ic_shape_sleep_dot)
                    dataBean?.status = 1
                }
            } else {
                ContentUtil.deviceOnOffOperate(
                    this,
                    dataBean?.status,
                    2,
                    deviceId
                ) {
                    tv_status.text = getString(R.string.device_model_off)
                    iv_status.setBackgroundResource(R.drawable.ic_shape_sleep_dot)
                    dataBean?.status = 1
                }
            }
        }, { _, isRunning ->
            if (anim1.visibility == View.VISIBLE) anim1.setRunningStatus(isRunning)
        })
        // All eight controls are routed through click, which branches on the view id.
        arrayOf(iv_back, img_close, tv_right, btn_wlan, btn_time, btn_mode, btn_manage, btn_report)
            .forEach {
                it.clickDSL { click(it) }
            }
    }

    /**
     * Dispatches by view id; ids not listed fall through without effect.
     */
    fun click(view: View) {
        when (view.id) {
            // Turns the device on, with 2 and 6 sending "1" and other types sending code 0, and
            // onLine redraws the running state only after the command callback runs.
            R.id.img_close -> {
                if (deviceType == 2 || deviceType == 6) {
                    ContentUtil.deviceSwitch(this, deviceId, "1") { onLine() }
                } else {
                    ContentUtil.deviceOnOffOperate(
                        this,
                        dataBean?.status,
                        0,
                        deviceId
                    ) { onLine() }
                }
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_manage -> {
                // Return early here because the intent below dereferences dataBean with !!.
                if (dataBean == null) return
                val intent =
                    Intent(this, DeviceManagerActivity::class.java)
                        .putExtra("nickname", dataBean?.name)
                        .putExtra("deviceId", deviceId)
                        .putExtra("deviceSn", deviceSn)
                        .putExtra("deviceType", deviceType)
                        .putExtra("deviceLocation", deviceLocation)
                        .putExtra("roomId", roomId)
                        .putExtra("id",dataBean!!.id)
                startActivity(intent)
            }

            R.id.btn_wlan -> {
                // If permission is denied nothing happens; if granted, the add screen opens only
                // when GPS is on, otherwise the user is sent to enable GPS.
                requestPermissionDSL(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (it) {
                        if (GpsUtil.isOPen(this)) {
                            startActivity(Intent(this, AddEquimentActivity::class.java))
                        } else {
                            GpsUtil.openGPS(this)
                        }
                    }

                }
            }

            R.id.btn_mode -> {
                // The menu is built once and reused; index 0 is the off label and index 1 the on
                // label, which matches deviceMode so the current mode is preselected.
                if (itemsMode == null) {
                    if (deviceType == 2 || deviceType == 6)
                        itemsMode =
                            mutableListOf(
                                getString(R.string.off_day),
                                getString(R.string.device_model_on)
                            )
                    else
                        itemsMode = mutableListOf(
                            getString(R.string.device_model_off),
                            getString(R.string.device_model_on)
                        )
                }
                // Picking the entry that matches deviceMode returns at once, so no command is sent
                // for an unchanged mode.
                BottomDialog(
                    this,
                    getString(R.string.device_model),
                    itemsMode!!,
                    deviceMode
                ) { index ->
                    if (index == deviceMode) {
                        return@BottomDialog
                    }
                    // Types 2 and 6 send "0" for off and "1" for on, and their callbacks change
                    // only the status dot, its text and dataBean.status.
                    if (deviceType == 2 || deviceType == 6) {
                        if (index == 0) {
                            ContentUtil.deviceSwitch(this, deviceId, "0") {
                                tv_status.text = getString(R.string.off_day)
                                iv_status.setBackgroundResource(R.drawable.ic_shape_sleep_dot)
                                dataBean?.status = 1
                            }
                        } else {
                            ContentUtil.deviceSwitch(this, deviceId, "1") {
                                tv_status.text = getString(R.string.on_line)
                                iv_status.setBackgroundResource(R.drawable.ic_shape_green_dot)
                                dataBean?.status = 2
                            }
                        }

                    } else {
                        // The code is inverted from the index: choosing index 0 (off) sends 1 and
                        // choosing index 1 (on) sends 0.
                        ContentUtil.deviceOnOffOperate(
                            this,
                            dataBean?.status,
                            if (index == 0) 1 else 0,
                            deviceId
                        ) {
                            if (index == 0) {
                                iv_status.setBackgroundResource(R.drawable.ic_shape_orange_dot)
                                tv_status.text = getString(R.string.off_line)
                                tv_2.text = getString(R.string.shut_down)
                                tv_2.setTextColor(Color.parseColor("#FF666666"))
                                anim1.stop()
                                anim1.visibility = View.GONE
                                t3.text = getString(R.string.device_model_off)
                                img2.setImageResource(R.mipmap.icon_home_icon4_2)
                                group_close.visibility = View.VISIBLE
                                // Switching off stops the counter and zeroes it, and leaves job
                                // null so a later initView would start a fresh one.
                                job?.cancel()
                                workingTime = 0L
                                job = null
                                EventBus.getDefault()
                                    .post(OnenetStatusEventBus(deviceId, false, dataBean?.finishTime))
                            } else {
                                iv_status.setBackgroundResource(R.drawable.ic_shape_green_dot)
                                tv_status.text = getString(R.string.on_line)
                                tv_2.text = getString(R.string.disinfecting)
                                tv_2.setTextColor(Color.parseColor("#FF00923F"))
                                anim1.visibility = View.VISIBLE
                                anim1.start("-1")
                                t3.text = getString(R.string.device_model_on)
                                slide.visibility = View.VISIBLE
                                img2.setImageResource(R.mipmap.icon_home_icon4)
                                group_close.visibility = View.GONE

                                // Switching on cancels any counter and starts a new job from
                                // workingTime 0 before drawing the empty ring.
                                job?.cancel()
                                workingTime = 0L
                                tv_3.text = ContentUtil.getDateStr(workingTime)
                                job = GlobalScope.launch(Dispatchers.IO) { periodicInitViewRefresh() }
                                showProgress(workingTime)
                                EventBus.getDefault()
                                    .post(OnenetStatusEventBus(deviceId, true, null))
                            }
                            // For these types deviceMode moves to the chosen index only once the
                            // command callback runs.
                            deviceMode = index
                        }
                    }
                }.show()
            }
            R.id.tv_right -> {
                if (dataBean == null) return
                startActivity(
                    Intent(this, DeviceQualityActivity::class.java)
                        .putExtra(
                            "data",
                            try {
                                // If serializing throws, the extra is null and the quality screen
                                // receives no bean.
                                dataBean?.let { gson.toJson(it, object : TypeToken<DeviceListBean>() {}.type) }
                            } catch (e: Exception) {
                                null
                            }
                        )
                )
            }
            R.id.btn_time -> {
                startActivity(
                    Intent(this, TimingSwitchActivity::class.java)
                        .putExtra("deviceId", deviceId)
                )
            }
            // Passes id, type, bean JSON and the current counter value to the report screen.
            R.id.btn_report -> {
                startActivity(
                    Intent(this, CreateReportActivity::class.java)
                        .putExtra("deviceId", deviceId)
                        .putExtra("deviceType", deviceType)
                        .putExtra(
                            "data",
                            try {
                                // The report gets the bean as JSON, or null if serializing fails,
                                // plus the live counter in seconds.
                                dataBean?.let { gson.toJson(it, object : TypeToken<DeviceListBean>() {}.type) }
                            } catch (e: Exception) {
                                null
                            }
                        )
                        .putExtra("workTime", workingTime)
                )
            }
        }
    }

    /**
     * Redraws the running state after a successful turn-on, marks status 2, and restarts the
     * counter from 0 on a one-minute tick.
     */
    fun onLine() {
        group.visibility = View.VISIBLE
        dataBean?.status = 2
        group_close.visibility = View.GONE
        iv_status.setBackgroundResource(R.drawable.ic_shape_green_dot)
        tv_status.text = (getString(R.string.on_line))
        tv_2.text = getString(R.string.disinfecting)
        tv_2.setTextColor(Color.parseColor("#FF00923F"))
        if (deviceType == 1) {
            anim2.visibility = View.VISIBLE
            anim2.start("-1")
        } else {
            anim1.visibility = View.VISIBLE
            anim1.start("-1")
            slide.visibility = View.VISIBLE
        }
        img2.setImageResource(R.mipmap.icon_home_icon4)
        // Types 0, 2 and 6 switch the mode row to on; other types keep their mode.
        if (deviceType == 0 || deviceType == 2 || deviceType == 6) {
            deviceMode = 1
            t3.text = getString(R.string.device_model_on)
        }

        job?.cancel()
        workingTime = 0L
        tv_3.text = ContentUtil.getDateStr(workingTime)
        // runOnlineChecks first ticks after 60000 ms, so tv_3 stays at the zero time for the first
        // minute.
        job = GlobalScope.launch(Dispatchers.IO) { runOnlineChecks() }
        EventBus.getDefault().post(OnenetStatusEventBus(deviceId, true, null))
    }


    /**
     * Draws the stopped state: status 1, counter cancelled and zeroed, empty ring, finish time in
     * tv_3, and the off event posted with that finish time.
     */
    fun offLine() {
        group.visibility = View.GONE
        slide.visibility = View.GONE
        dataBean?.status = 1
        job?.cancel()
        workingTime = 0L
        job = null
        showProgress(0)
        iv_status.setBackgroundResource(R.drawable.ic_shape_orange_dot)
        tv_status.text = (getString(R.string.off_line))
        tv_3.text = dataBean?.finishTime?.formatDSL(1)
        tv_2.text = getString(R.string.shut_down)
        tv_2.setTextColor(Color.parseColor("#FF666666"))
        if (deviceType == 1) {
            anim2.stop()
            anim2.visibility = View.GONE
        } else {
            anim1.stop()
            anim1.visibility = View.GONE
            group_close.visibility = View.VISIBLE
        }
        img2.setImageResource(R.mipmap.icon_home_icon4_2)
        // The mode resets to 0 for types 0, 2 and 6, but only type 0 relabels t3 here.
        if (deviceType == 0 || deviceType == 2 || deviceType == 6) {
            deviceMode = 0
            if (deviceType == 0)
                t3.text = getString(R.string.off_day)
        }
        EventBus.getDefault().post(OnenetStatusEventBus(deviceId, false, dataBean?.finishTime))
    }

    /**
     * Runs on the main thread; it updates the bean's name and location and redraws the title and
     * location line, hiding the line when the new location is null or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDevice(nameBean: DeviceUpdateNameBean) {
        dataBean?.apply {
            name = nameBean.deviceName
            locations = nameBean.deviceLocation
        }

        title_name.text = nameBean.deviceName
        // Kept so a later open of the manage screen passes the updated room and location.
        roomId = nameBean.roomId
        deviceLocation = nameBean.deviceLocation
        if (nameBean.deviceLocation.isNullOrEmpty()) {
            tv_space.visibility = View.GONE
        } else {
            tv_space.visibility = View.VISIBLE
            tv_space.text = nameBean.deviceLocation
        }
    }

    /**
     * Any device update event closes this screen regardless of which device it names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(bean: DeviceUpdateEventBean) {
        finish()
    }

    override fun onDestroy() {
        // The EventBus unregister pairs with the register in initData.
        super.onDestroy()
        banner.stop()
        EventBus.getDefault().unregister(this)
        anim2.stop()
        // Cancelling ends the tick loop, so no more counter updates run after destroy.
        if (job != null) {
            job?.cancel()
            job = null
        }
    }

    // 适配器
    private var adapter: DeviceInfoAdapter? = null

    // 专业污染物去除
    private val picMaps: List<Int> by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            R.drawable.img_professional_pollution1,
            R.drawable.img_professional_pollution2,
            R.drawable.img_professional_pollution3,
            R.drawable.img_professional_pollution4
        )
    }

    // 菜单
    private var itemsMode: MutableList<String>? = null

    /**
     * Each call adds 60 to workingTime and redraws tv_3 and the ring, looking views up by id on
     * the activity it holds.
     */
    private class OnLineCheck(private val send: DeviceInfoActivity) : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            send.workingTime += 60
            send.findViewById<TextView>(R.id.tv_3).text = ContentUtil.getDateStr(send.workingTime)
            send.showProgress(send.workingTime)
        }

    }

    /**
     * Fetches the remote device record and sets t4 to Connected only when its online flag is true;
     * failures are reported on the main thread, and common runs after a success and after most
     * failures.
     */
    private suspend fun CoroutineScope.getUrlData(url: String, params: Map<String, Any>? = null, showToast: Boolean = true, fail: ((Int, String) -> Unit)? = null, common: (() -> Unit)? = null) {
        try {
            // 请求失败时置为 false,只有成功时才刷新连接状态
            var flag = true
            val param = RxHttp.get(url).apply {
                if (params != null) addAll(params)
            }
            log("$url,请求参数:${gson.toJson(params)}")
            // tryAwait runs this lambda when the request fails; clearing flag keeps the success
            // block from also running.
            val result = param.toParser(object : SimpleParser<OnenetDeviceBean>() {}).tryAwait {
                flag = false
                val error = it
                // Error handling touches views and toasts, so it is moved to the main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (error is ParseException) {
                            log(error.toString())
                            // A ParseException with tag set only marks t4 as not connected and
                            // runs common, with no toast.
                            if (error.tag) {
                                error.msg.apply {
                                    this@DeviceInfoActivity.findViewById<TextView>(R.id.t4).text = getString(R.string.Not_connected)
                                }
                                common?.invoke()
                            } else {
                                if (showToast) showToastDSL(error.msg)
                                // 401、210:退出并重新登录
                                if (error.code == 401 || error.code == 210) ApiUrl.exitAppLogin()
                                else {
                                    // fail and common run only when the code is neither 401 nor
                                    // 210; those two codes lead to exitAppLogin instead.
                                    fail?.invoke(error.code, error.msg)
                                    common?.invoke()
                                }
                            }
                        } else {
                            // Any other failure is logged, toasted when showToast is set, and
                            // passed to fail and common.
                            log(error)
                            if (showToast) showToastDSL(error.msg)
                            fail?.invoke(error.code, error.msg)
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        // A cancellation is rethrown so cancelling the coroutine still stops it
                        // rather than being logged.
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }
            // A null result or an online flag that is not true both give Not connected.
            if (flag) ioToMain {
                val find = result as OnenetDeviceBean?
                if (find?.online == true) this@DeviceInfoActivity.findViewById<TextView>(R.id.t4).text = getString(R.string.Connected)
                else this@DeviceInfoActivity.findViewById<TextView>(R.id.t4).text = getString(R.string.Not_connected)
                common?.invoke()
            }
        } catch (e: Exception) {
            // Cancellation propagates; any other exception is only logged.
            if (e is CancellationException) throw e
            log(e)
        }
    }

    private object NoOpFailure : (Int, String) -> Unit {
        override fun invoke(code: Int, msg: String) {
        }
    }

    private class DeviceListType : TypeToken<DeviceListBean>()

    /**
     * Loops until job is cancelled, waiting 60000 ms before each OnLineCheck, so after three
     * minutes workingTime has grown by 180.
     */
    private suspend fun CoroutineScope.runOnlineChecks() {
        try {
            while (true) {
                delay(1 * 60 * 1000)
                ioToMain(OnLineCheck(send = this@DeviceInfoActivity))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log(e)
        }
    }

    /**
     * Each call adds 60 to workingTime and redraws tv_3 and the ring through views looked up by
     * id.
     */
    internal class InitViewTick(private val activity: DeviceInfoActivity) : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            activity.workingTime += 60
            activity.findViewById<TextView>(R.id.tv_3).text = ContentUtil.getDateStr(activity.workingTime)
            activity.showProgress(activity.workingTime)

        }

    }

    /**
     * Same step as InitViewTick: adds 60, then redraws tv_3 and the ring.
     */
    internal class InitDataTick(private val activity: DeviceInfoActivity) : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            activity.workingTime += 60
            activity.findViewById<TextView>(R.id.tv_3).text = ContentUtil.getDateStr(activity.workingTime)
            activity.showProgress(activity.workingTime)
        }
    }

    /**
     * Each banner item is a drawable resource id set directly on the holder's image view; a null
     * holder binds nothing.
     */
    private class DeviceBannerAdapter(list: MutableList<Int>) : BannerImageAdapter<Int>(list) {
        override fun onBindView(holder: BannerImageHolder?, data: Int, position: Int, size: Int) {
            holder?.imageView?.setImageResource(data)
        }
    }
}
