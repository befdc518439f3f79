/*
 * Scans for nearby Bluetooth LE devices whose name starts with "HB20" and whose class is
 * uncategorized, lists them, and saves the address of the chosen one before opening
 * BindDeviceActivity. initView registers the enable-Bluetooth launcher and then calls
 * checkBluetooth. That method asks for location permission and either scans at once or asks the
 * system to turn Bluetooth on first. scanningBuleTooth starts the scan together with a 15-second
 * timeout job; if nothing was found, the timeout turns tv_next into a search-again button through
 * reSearch. Every exit path checks and clears mScanning before it calls stopScan, and
 * onBackPressed cancels the timeout job before it leaves.
 */
package com.ralnoria.activity.home.equipment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnoria.R
import com.ralnoria.activity.home.device.BindDeviceActivity
import com.ralnoria.adapter.BlueToothDeviceAdapter
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.BluetoothDeviceBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.requestPermissionDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.view.CircleWaveView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddEquimentActivity : BaseActivity() {
    private var deviceAdapter: BlueToothDeviceAdapter? = null
    private var bluetoothDeviceBean: BluetoothDeviceBean? = null
    private var bTAdatper: BluetoothAdapter? = null
    /**
     * Registered in initView before checkBluetooth runs, so it already exists when Bluetooth is
     * off and the enable request must go out.
     */
    private var launch: ActivityResultLauncher<Intent>? = null

    /**
     * Set when the timed scan ends with an empty list; while it is true, tv_next restarts the
     * search instead of moving on to binding.
     */
    private var reSearch: Boolean = false


    private var scanCallback: ScanCallback? = null
    /**
     * Set true when a scan starts. Each stop path checks and clears it, so stopScan is called at
     * most once per scan.
     */
    private var mScanning = false

    /**
     * The timeout coroutine started with each scan; onBackPressed cancels it and waits for it to
     * finish.
     */
    private var job: Job? = null

    companion object {
        /**
         * Delay in milliseconds, 15 seconds, before the timeout checks whether any device was
         * found.
         */
        private const val SCAN_PERIOD = 15000L
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_equiment
    }

    override fun initData() {
        val bluetoothManager =
            getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // Stays null when the service or the adapter is missing; checkBluetooth then shows a toast
        // and leaves the screen.
        bTAdatper = bluetoothManager?.adapter
        //初始化蓝牙设配器
        initBlueTooth()
    }

    private fun initBlueTooth() {
        findViewById<RecyclerView>(R.id.rv_bluetooth_devices).apply {
            layoutManager = LinearLayoutManager(this@AddEquimentActivity)
            //创建设配器，添加蓝牙设备
            deviceAdapter = BlueToothDeviceAdapter()
            adapter = deviceAdapter
        }
        // p indexes the adapter's data, so the stored bean is the clicked row; showing tv_next is
        // what lets the user move on to binding.
        deviceAdapter?.setOnItemClick { p ->
            bluetoothDeviceBean = deviceAdapter!!.data[p]
            findViewById<TextView>(R.id.tv_next).visibility = View.VISIBLE

        }
    }

    private fun checkBluetooth() {
        requestPermissionDSL(
            context = this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) { isGranted ->
            if (isGranted) {
                if (bTAdatper == null) {
                    showToastDSL(this, R.string.not_support_bluetooth)
                    onBackPressed()
                } else {
                    when {
                        bTAdatper!!.isEnabled -> {
                            scanningBuleTooth()
                        }
                        else -> {
                            // Bluetooth is off, so the system enable dialog opens through the
                            // launcher; its result callback in initView starts the scan or leaves.
                            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            launch?.launch(enableBtIntent)
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.Add_device)
        launch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    //打开蓝牙成功
                    scanningBuleTooth()
                } else if (result.resultCode == RESULT_CANCELED) {
                    showToastDSL(this, R.string.bluetooth_cancel)
                    onBackPressed()
                }
            }
        // Runs once the launcher above is registered, which it needs when Bluetooth is off.
        checkBluetooth()
    }

    override fun initAction() {
        // Both views share one click listener that goes through runOnceDSL into onViewClicked,
        // which branches on the view id.
        arrayOf(findViewById<TextView>(R.id.tv_next), findViewById<ImageView>(R.id.iv_back)).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    private fun scanningBuleTooth() {
        bTAdatper!!.bondedDevices?.apply {
            for (bd: BluetoothDevice in this) {
                if (bd.bluetoothClass.deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED && bd.name != null && bd.name.startsWith(
                        "HB20"
                    )
                ) {
                }
            }
            deviceAdapter?.setList(null)
        }
        mScanning = true
        // Each result is handled in its own GlobalScope IO coroutine. A device passes only if it
        // is non-null, its deviceClass equals Major.UNCATEGORIZED, and its name is non-null and
        // starts with "HB20".
        scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                //添加到列表中
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val device = result?.device
                        if (device != null && device.bluetoothClass.deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED &&
                            device.name != null && device.name.startsWith("HB20")
                        ) {
                            // An empty list takes the device without a duplicate check. Otherwise
                            // the name is compared with every listed entry: with "HB20-A" listed,
                            // a second "HB20-A" sets repeat and is dropped, while "HB20-B" is
                            // added.
                            if ((deviceAdapter?.data?.size ?: 0) == 0) {
                                ioToMain {
                                    try {
                                        deviceAdapter?.addData(
                                            BluetoothDeviceBean(
                                                device,
                                                false
                                            )
                                        )
                                    } catch (e: Exception) {
                                        log(e)
                                    }
                                }
                            } else {
                                var repeat = false
                                deviceAdapter!!.data.forEach {
                                    if (it.bluetoothDevice.name.equals(device.name)) {
                                        repeat = true
                                        return@forEach
                                    }
                                }
                                if (!repeat) {
                                    ioToMain {
                                        try {
                                            deviceAdapter?.addData(
                                                BluetoothDeviceBean(
                                                    device,
                                                    false
                                                )
                                            )
                                        } catch (e: Exception) {
                                            log(e)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine ends normally; any other
                        // failure is only logged.
                        if (e is CancellationException) {
                            throw e
                        }
                        log(e)
                    }
                }


            }
        }
        try {
            // A SecurityException from startScan is caught here, so the timeout job below still
            // starts.
            bTAdatper?.bluetoothLeScanner?.startScan(scanCallback)
        } catch (e: SecurityException) {
        }
        // If the list has any entry after SCAN_PERIOD, the job returns at once and the scan keeps
        // running until tv_next, back or onDestroy stops it.
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(SCAN_PERIOD)
                //15s后停止扫描
                if ((deviceAdapter?.data?.size ?: 0) != 0) return@launch
                ioToMain {
                    try {
                        if (mScanning) {
                            mScanning = false
                            try {
                                bTAdatper?.bluetoothLeScanner?.stopScan(scanCallback)
                            } catch (e: SecurityException) {
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // The list is checked again 300 ms after stopping, so a result that was added in
                // the meantime keeps the screen in its searching state.
                delay(300)
                ioToMain {
                    //没搜到设备
                    if ((deviceAdapter?.data?.size ?: 0) == 0) {
                        // From here on, tv_next shows the search-again text and its click restarts
                        // the search instead of binding.
                        reSearch = true
                        findViewById<CircleWaveView>(R.id.waveView).stop()
                        findViewById<TextView>(R.id.tv_search_hint).setText(R.string.try_again)
                        findViewById<TextView>(R.id.tv_next).setText(R.string.Search_again)
                        findViewById<TextView>(R.id.tv_next).visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }

        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_next -> {
                if (reSearch) {
                    reSearch = false
                    // Restores the searching UI and hides tv_next, then runs checkBluetooth again,
                    // so permission and Bluetooth state are checked before the new scan.
                    findViewById<CircleWaveView>(R.id.waveView).start()
                    findViewById<TextView>(R.id.tv_search_hint).setText(R.string.Searching_devices)
                    findViewById<TextView>(R.id.tv_next).visibility = View.INVISIBLE
                    checkBluetooth()
                } else {
                    // Stops the scan before leaving, so no more results arrive while
                    // BindDeviceActivity opens.
                    try {
                        if (mScanning) {
                            mScanning = false
                            try {
                                bTAdatper?.bluetoothLeScanner?.stopScan(scanCallback)
                            } catch (e: SecurityException) {
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // Every entry whose isSelected is true has its address saved under
                    // "bluetoothAddress", then BindDeviceActivity starts and this screen goes
                    // back.
                    deviceAdapter!!.data.forEach {
                        if (it.isSelected) {
                            log("地址" + it.bluetoothDevice.address)
                            //存储蓝牙的地址
                            SpUtil.saveString("bluetoothAddress", it.bluetoothDevice.address)
                            startActivity(Intent(this, BindDeviceActivity::class.java))
                            onBackPressed()
                        }
                    }

                }
            }
        }
    }

    override fun onDestroy() {
        try {
            // Covers leaving without onBackPressed; a scan that was already stopped leaves
            // mScanning false and is skipped.
            if (mScanning) {
                mScanning = false
                try {
                    bTAdatper?.bluetoothLeScanner?.stopScan(scanCallback)
                } catch (e: SecurityException) {
                }
            }
        } catch (e: Exception) {
        }
        super.onDestroy()

    }

    override fun onBackPressed() {
        // Every exit goes through this override, including the no-Bluetooth and cancelled-enable
        // cases. It stops the scan, cancels and joins the timeout job so the job cannot touch
        // views afterwards, waits 100 ms, and then calls the base onBackPressed through ioToMain.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                ioToMain {
                    try {
                        if (mScanning) {
                            mScanning = false
                            try {
                                bTAdatper?.bluetoothLeScanner?.stopScan(scanCallback)
                            } catch (e: SecurityException) {
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                job?.cancelAndJoin()
                job = null
                // With the adapter null, the safe-call stopScan in onDestroy does nothing.
                bTAdatper = null
                delay(100)
                ioToMain {
                    super.onBackPressed()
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
