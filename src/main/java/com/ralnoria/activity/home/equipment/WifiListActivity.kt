/*
 * Shows nearby Wi-Fi networks so the user can pick one, and returns the chosen ScanResult to the
 * caller under the extra "wifi" with result code 1. Setup registers a scan-results receiver and
 * asks for fine location. If GPS is on, it starts a scan plus a 30-second timeout; otherwise it
 * sends the user to location settings through the launcher made in initView. Each scan broadcast
 * copies the results into mWifiList and calls getWifiData, which drops unnamed entries and hands
 * the rest to setData for de-duplication, sorting and display. Once the timeout fires, canRecevier
 * makes later broadcasts leave the list alone.
 */
package com.ralnoria.activity.home.equipment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnoria.R
import com.ralnoria.adapter.WifiAdapter
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.WifiBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.requestPermissionDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.GpsUtil
import com.ralnoria.view.BaseDialog
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_wifi_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_list
    }


    var wifiAdapter: WifiAdapter? = null
    /**
     * Network name passed in by the caller; rows whose SSID equals it are flagged in their
     * WifiBean.
     */
    private var SSID: String? = null
    override fun initData() {
        SSID = intent.getStringExtra("SSID")
        rv_wifi_list.layoutManager = LinearLayoutManager(this)
        wifiAdapter = WifiAdapter()
        rv_wifi_list.adapter = wifiAdapter
        wifiAdapter?.setOnItemClickListener { _, _, position ->

            val intent = Intent().apply {
                // Returns the tapped row's ScanResult with result code 1 and closes the screen.
                putExtra("wifi", wifiAdapter!!.data[position].scanResult)
            }
            setResult(1, intent)
            finish()


        }
        mWifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Turns Wi-Fi on only when the service exists and Wi-Fi is currently off, so startScan has
        // a radio to use.
        if (mWifiManager != null && !mWifiManager!!.isWifiEnabled) {
            mWifiManager?.isWifiEnabled = true
        }
        //注册WiFi扫描广播
        val filter = IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter)

        // A denied permission does nothing further; with it granted, a scan starts only while GPS
        // is on, otherwise the settings dialog is shown.
        requestPermissionDSL(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) { result ->
            if (result) {
                if (GpsUtil.isOPen(this@WifiListActivity)) {
                    showWaiting()
                    mWifiManager?.startScan()
                    timeOut()
                } else {
                    openGPS()
                }
            }
        }


    }    private fun openGPS() {
        BaseDialog(this@WifiListActivity, getString(R.string.turn_on_GPS), getString(R.string.cancel), getString(R.string.permission_setting), { isOpen ->

            if (isOpen) {
                // launch is assigned in initView; while it is still null this call is skipped.
                launch?.launch(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))

            }
        }).show()
    }

    override fun initView() {
        tv_title.setText(R.string.Select_network)
        // On return from location settings, the scan and timeout start if GPS is now on; otherwise
        // GpsUtil.openGPS is called rather than showing the dialog again.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (GpsUtil.isOPen(this@WifiListActivity)) {
                mWifiManager?.startScan()
                showWaiting()
                timeOut()
            } else {
                GpsUtil.openGPS(this)
            }
        }

    }

    override fun initAction() {
        arrayOf<View>(iv_back).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            else -> {

            }
        }
    }

    var mWifiList = listOf<ScanResult>()

    var mWifiManager: WifiManager? = null
    var canRecevier = true
    private var launch: ActivityResultLauncher<Intent>? = null
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // After timeOut has fired, canRecevier is false and later scan broadcasts are ignored,
            // so the shown list stops changing.
            if (!canRecevier) {
                return
            }

            val action = intent.action
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == action) {

                mWifiManager?.let {
                    mWifiList = it.scanResults
                    dismissWaiting()
                    getWifiData()
                }
            }
        }
    }
    //判重保留强度最大的
    private suspend fun setData(list: List<ScanResult>) {
        // Maps each SSID to the index of its strongest entry, for example [A at -70, B at -50, A
        // at -60] ends with A at index 2 and B at index 1.
        val groupMap = mutableMapOf<String, Int>()//保留强度最大的标记
        list.forEachIndexed { index, it -> //取出强度最大的
            if (!groupMap.containsKey(it.SSID)) {
                groupMap[it.SSID!!] = index
            } else { //替换标记
                val oldSignal = list[groupMap[it.SSID]!!].level
                if (it.level > oldSignal) {
                    groupMap[it.SSID!!] = index
                }
            }

        }
        // Values keep first-seen SSID order; each bean is then flagged when its SSID equals SSID,
        // and the comparator sorts by ascending level, so -60 comes before -50.
        val uniqueList: List<WifiBean> = groupMap.values.map {
            list[it]

        }.map {
            WifiBean(it,it.SSID==SSID)
        }.sortedWith { bean, other -> bean.scanResult.level - other.scanResult.level }

        ioToMain{
            wifiAdapter?.setList(uniqueList)
        }
    }

    private fun timeOut() {
        // Runs in GlobalScope, so the ON_DESTROY observer below is what cancels it; each call to
        // timeOut adds its own job and observer.
        val job =  GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(30 * 1000L)
                ioToMain {
                    canRecevier = false
                    // Elvis binds tighter than ==, so a null adapter counts as empty; only an
                    // empty list makes the timeout read scanResults directly.
                    if (wifiAdapter?.data?.size ?: 0 == 0) {
                        mWifiList = mWifiManager!!.scanResults
                        dismissWaiting()
                        getWifiData()
                    }
                }
            } catch (e: Exception) {
                // Cancellation from the destroy observer is rethrown so the coroutine ends as
                // cancelled; any other error is only logged.
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
        // 页面销毁时取消延时任务
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    job.cancel()
                }
            }
        })
    }

    fun getWifiData() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Empty scan results leave the current list untouched.
                if (mWifiList.size <= 0) {
                    return@launch
                }
                //过滤掉名称为空的WiFi
                val wifiList = arrayListOf<ScanResult>()
                mWifiList.forEach {
                    if (it.SSID == null || TextUtils.isEmpty(it.SSID)) {
                        // Skips only this entry; the loop goes on with the next one.
                        return@forEach
                    }
                    wifiList.add(it)
                    // setData runs after every addition with the growing list, so the last call
                    // carries every named network.
                    setData(wifiList)
                }

            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }


        }
    }
}
