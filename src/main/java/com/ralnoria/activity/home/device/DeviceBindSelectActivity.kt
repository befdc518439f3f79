/*
 * Lets the user pick one of three tiles and then starts either a code-scan flow or a
 * Bluetooth/location flow toward adding a device. The select method keeps selectTag and the tile
 * visuals in step, and goNext branches on selectTag. Scan fires the launcher registered in
 * initView, whose callback checks the scanned text and forwards it to BindDeviceActivity.
 * Bluetooth gathers version-dependent permissions and checks location before opening
 * AddEquimentActivity. The launcher must be registered before any scan can start, since Scan calls
 * it through a nullable reference.
 */
package com.ralnoria.activity.home.device

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.hjq.permissions.XXPermissions
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.ralnoria.R
import com.ralnoria.activity.home.equipment.AddEquimentActivity
import com.ralnoria.activity.scan.ScanActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.log
import com.ralnoria.ext.requestPermissionDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.GpsUtil
import com.ralnoria.view.LinkModeDialog
import com.ralnoria.view.SnackBarUtil
import org.json.JSONObject

class DeviceBindSelectActivity : BaseActivity() {
    /**
     * Tile index chosen by the user: -1 means none yet, 0 is btn_bluetooth, 1 is btn_scan and 2 is
     * btn_blue_or_scan; goNext does nothing while it is -1.
     */
    private var selectTag = -1
    /**
     * Stays null until initView registers it, and Scan uses a safe call, so a scan started before
     * that is silently skipped.
     */
    private var launch: ActivityResultLauncher<ScanOptions>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_bind_select
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText("")
        findViewById<TextView>(R.id.title_tv).setText(getString(R.string.bind_app) + "\n" + getString(R.string.type_sterilizer))
        findViewById<TextView>(R.id.tv1).setText("HealthKnight®\n ${getString(R.string.plasma_air_disinfection_machine)}")
        findViewById<TextView>(R.id.tv2).setText("HealthKnight®\n ${getString(R.string.water_ion_air_disinfection_machine)}")
        findViewById<TextView>(R.id.tv3).setText("HealthKnight®\n 脉冲等离子消毒机")
        // AndroidX requires result callbacks to be registered before the activity is started, so
        // this registration cannot be moved into a click handler.
        launch = registerForActivityResult(
            ScanContract()
        ) { result: ScanIntentResult ->
            if (!TextUtils.isEmpty(result.contents)) {
                log("onActivityResult: 扫描结果${result.contents}")
                try {
                    // Because || short-circuits, "HB12" matches on its first two characters and
                    // never reaches substring(0, 3); text such as "C0" fails the first two checks
                    // and then throws in substring(0, 3), which the catch below turns into a
                    // toast.
                    if (result.contents.substring(0, 2) == "HB" || result.contents.substring(0, 2) == "WG" || result.contents.substring(
                            0,
                            3
                        ) == "C02"
                    ) {
                        // Prefixed codes are passed on unchanged with is4G set to "1"; finish
                        // removes this screen so that going back skips the selector.
                        val intent = Intent(this@DeviceBindSelectActivity, BindDeviceActivity::class.java)
                        intent.putExtra("results", result.contents.toString())
                        intent.putExtra("is4G", "1")
                        startActivity(intent)
                        finish()
                    } else {
                        // Any other text must parse as a JSON object, so {"device_id":" X1 "}
                        // yields "X1". Non-JSON text throws and is caught, and a missing key gives
                        // an empty string and takes the toast branch; this path sends no is4G
                        // extra.
                        val resultStr: String = JSONObject(result.contents).optString("device_id").trim()
                        if (!TextUtils.isEmpty(resultStr)) {
                            val intent = Intent(this@DeviceBindSelectActivity, BindDeviceActivity::class.java)
                            intent.putExtra("results", resultStr)
                            startActivity(intent)
                            finish()
                        } else {
                            showToastDSL(this, R.string.please_scan_the_equipment_code_of_the_water_ion_air_disinfection_machine)
                        }
                    }
                } catch (e: Exception) {
                    // Parse and substring failures give the same toast as a missing device_id, so
                    // the user sees one message for any unreadable code.
                    log("onActivityResult: 扫描异常" + Log.getStackTraceString(e))
                    showToastDSL(this, R.string.please_scan_the_equipment_code_of_the_water_ion_air_disinfection_machine)
                }
            } else {
                // Empty or null contents, as when the scanner is closed without a result, are
                // reported as cancelled.
                showToastDSL(this, R.string.scan_cancel)
            }
        }

        // Preselects the scan tile; because selectTag is still -1, this also enables the submit
        // button.
        select(1)
    }

    override fun initAction() {
        // Every listed view id is routed to click, which dispatches on the view's id; each call is
        // wrapped in runOnceDSL twice.
        mapOf(
            R.id.btn_bluetooth to ::click,
            R.id.btn_scan to ::click,
            R.id.btn_blue_or_scan to ::click,
            R.id.iv_back to ::click,
            R.id.btn to ::click,
        ).forEach { (id, listener) ->
            findViewById<View>(id).setOnClickListener { view ->
                runOnceDSL { runOnceDSL { listener.invoke(view) } }
            }
        }
    }

    /**
     * The tile buttons map to select indices 2, 1 and 0, which must match the branches in goNext.
     */
    fun click(v: View) {
        when (v.id) {
            R.id.btn -> goNext()
            R.id.btn_blue_or_scan -> select(2)
            R.id.btn_scan -> select(1)
            R.id.btn_bluetooth -> select(0)
            R.id.iv_back -> finish()
        }
    }

    private fun goNext() {
        // The explanation snackbar appears only while the camera permission is not yet granted,
        // before any request is made below.
        if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            SnackBarUtil.show(
                this,
                findViewById<View>(R.id.cl_root) as ConstraintLayout,
                "相机权限使用说明：",
                "用于扫码绑定"
            )
        }
        // Tile 1 goes straight to Scan. Tiles 0 and 2 first need camera permission and then let
        // LinkModeDialog choose: 1 scans, 2 takes the Bluetooth path, and any other value or a
        // cancel does nothing.
        when (selectTag) {
            0 -> requestPermissionDSL(this, Manifest.permission.CAMERA) {
                if (it) {
                    LinkModeDialog(this) { isOk, select_tag ->
                        if (isOk) {
                            when (select_tag) {
                                1 -> {
                                    Scan()
                                }
                                2 -> {
                                    Bluetooth()
                                }
                            }
                        }
                    }.show()
                }
            }
            1 -> {
                Scan()
            }
            -1 -> {
                // Nothing has been selected yet, so there is nothing to start.
                return
            }
            else -> {
                requestPermissionDSL(this, Manifest.permission.CAMERA) {
                    if (it) {
                        LinkModeDialog(this) { isOk, select_mode ->
                            if (isOk) {
                                when (select_mode) {
                                    1 -> {
                                        Scan()
                                    }
                                    2 -> {
                                        Bluetooth()
                                    }
                                }
                            }
                        }.show()
                    }
                }
            }
        }
    }


    /**
     * Camera permission is requested again here because the tile-1 path reaches this point without
     * an earlier request. The result arrives in the callback registered in initView.
     */
    private fun Scan() {
        requestPermissionDSL(this, Manifest.permission.CAMERA) {
            if (it) {
                val options = ScanOptions()
                options.setCaptureActivity(ScanActivity::class.java)
                launch?.launch(options)
            }
        }
    }

    private fun Bluetooth() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (S),
        // so older versions ask only for fine location.
        val manifest = mutableListOf<String>()
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                    add(Manifest.permission.BLUETOOTH_SCAN)
                    add(Manifest.permission.BLUETOOTH_CONNECT)

                } else {
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }.toTypedArray()
        requestPermissionDSL(this, *manifest) {
            if (it) {
                // The add screen opens only when GpsUtil reports location enabled; otherwise
                // GpsUtil.openGPS is called, nothing else starts, and the user must press the
                // button again.
                if (GpsUtil.isOPen(this)) {
                    startActivity(Intent(this@DeviceBindSelectActivity, AddEquimentActivity::class.java))
                } else {
                    GpsUtil.openGPS(this)
                }
            }
        }
    }

    override fun initData() {

    }


    /**
     * Highlights tile i and clears the other two by setting the selected state, showing or hiding
     * the status icon, and switching the text color. Re-selecting the current tile returns at once
     * and leaves everything unchanged.
     */
    private fun select(i: Int) {
        if (selectTag == i) {
            return
        }

        when (i) {
            0 -> {
                // After the early return this check always holds, so the other two tiles are
                // always reset.
                if (selectTag != 0) {
                    findViewById<View>(R.id.btn_scan).setSelected(false)
                    findViewById<ImageView>(R.id.status2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#FF4A4A4A"))
                    findViewById<View>(R.id.btn_blue_or_scan).setSelected(false)
                    findViewById<ImageView>(R.id.status3).visibility = View.GONE
                    findViewById<TextView>(R.id.tv3).setTextColor(Color.parseColor("#FF4A4A4A"))
                }
                findViewById<View>(R.id.btn_bluetooth).setSelected(true)
                findViewById<ImageView>(R.id.status1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#FF008F51"))
            }
            1 -> {
                if (selectTag != 1) {
                    findViewById<View>(R.id.btn_bluetooth).setSelected(false)
                    findViewById<ImageView>(R.id.status1).visibility = View.GONE
                    findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#FF4A4A4A"))
                    findViewById<View>(R.id.btn_blue_or_scan).setSelected(false)
                    findViewById<ImageView>(R.id.status3).visibility = View.GONE
                    findViewById<TextView>(R.id.tv3).setTextColor(Color.parseColor("#FF4A4A4A"))
                }
                findViewById<View>(R.id.btn_scan).setSelected(true)
                findViewById<ImageView>(R.id.status2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#FF008F51"))
            }
            2 -> {
                if (selectTag != 2) {
                    findViewById<View>(R.id.btn_scan).setSelected(false)
                    findViewById<ImageView>(R.id.status2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv2).setTextColor(Color.parseColor("#FF4A4A4A"))
                    findViewById<View>(R.id.btn_bluetooth).setSelected(false)
                    findViewById<ImageView>(R.id.status1).visibility = View.GONE
                    findViewById<TextView>(R.id.tv1).setTextColor(Color.parseColor("#FF4A4A4A"))
                }
                findViewById<View>(R.id.btn_blue_or_scan).setSelected(true)
                findViewById<ImageView>(R.id.status3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv3).setTextColor(Color.parseColor("#FF008F51"))
            }
        }
        // Runs only on the first selection, while selectTag still holds its previous value of -1,
        // to enable the button. That is why selectTag is assigned last.
        if (selectTag == -1) {
            findViewById<TextView>(R.id.btn).setBackgroundResource(R.drawable.button_submit_info)
            findViewById<TextView>(R.id.btn).setEnabled(true)
        }
        selectTag = i
    }

}
