/*
 * Shows a permission screen with three rows: location, storage and camera. Each row's switch is
 * hidden and its text shown once its permission is held. initView sets each row from the current
 * grant state. Each switch listener requests its permission through requestPermissionDSL and, if
 * refused, turns the switch back off. onActivityResult checks all three rows again when request
 * code 1025 returns. The shared canChange flag drops switch events while a refused switch is being
 * reset, and a coroutine sets the flag back to true after 300 ms.
 */
package com.ralnoria.activity.mine

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.isGrantedDSL
import com.ralnoria.ext.log
import com.ralnoria.ext.requestPermissionDSL
import com.ralnoria.ext.runOnceDSL
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_permission.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 类的用途：应用权限
 */
class PermissionActivity : BaseActivity(){
    override fun getLayoutId()= R.layout.activity_permission

    override fun initData() {
    }

    override fun initView() {
        tv_title.setText(R.string.System_permission_request)
        // Checks grant state once at startup; a row whose permission is not held keeps its switch
        // visible.
        if(ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            changeView(sw_location,tv_location)
        }
        if(ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            changeView(sw_storage,tv_storage)
        }
        if(ContextCompat.checkSelfPermission(this, CAMERA) == PackageManager.PERMISSION_GRANTED){
            changeView(sw_camera,tv_camera)
        }
    }

    /**
     * Hides the switch and shows the text. Nothing in this class reverses this, so a row that has
     * been granted stays in text form.
     */
    fun changeView(view1: SwitchCompat, view2: TextView) {
        view1.visibility=View.GONE
        view2.visibility=View.VISIBLE
    }

    /**
     * One flag guards all three switches, so while it is false, taps on any switch are ignored,
     * not only the one being reset.
     */
    var canChange=true
    override fun initAction() {
        sw_location.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!canChange) return@setOnCheckedChangeListener

            requestPermissionDSL(arrayOf(ACCESS_FINE_LOCATION)){ granted ->
                if (granted) {
                    changeView(sw_location,tv_location)
                } else {
                    canChange=false
                    // Setting isChecked here fires this same listener again; because canChange was
                    // cleared first, that call returns early and does not request the permission a
                    // second time.
                    sw_location.isChecked=false
                    // Re-enable the switch after a short delay
                    GlobalScope.launch(Dispatchers.IO){
                        try {
                            delay(300)
                            ioToMain { canChange=true }
                        } catch (e: Exception) {
                            // Rethrows cancellation so the coroutine still ends as cancelled; any
                            // other exception is only logged and leaves canChange false.
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
            }
        }
        sw_storage.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!canChange) return@setOnCheckedChangeListener

            // Asks for write and read storage in one request, which yields a single granted result
            // covering both.
            requestPermissionDSL(arrayOf(WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE)){ granted ->
                if (granted) {
                    changeView(sw_storage,tv_storage)
                } else {
                    canChange=false
                    sw_storage.isChecked=false
                    GlobalScope.launch(Dispatchers.IO){
                        try {
                            delay(300)
                            ioToMain { canChange=true }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
            }
        }
        sw_camera.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!canChange) return@setOnCheckedChangeListener

            requestPermissionDSL(arrayOf(CAMERA)){ granted ->
                if (granted) {
                    changeView(sw_camera,tv_camera)
                } else {
                    canChange=false
                    sw_camera.isChecked=false
                    GlobalScope.launch(Dispatchers.IO){
                        try {
                            delay(300)
                            ioToMain { canChange=true }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
            }
        }

        iv_back.setOnClickListener {
            // Wraps finish in runOnceDSL, the same helper the other listeners here do not use.
            runOnceDSL {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying request code 1025 trigger the checks below. All three rows are
        // checked regardless of which permission was asked for.
        if (requestCode==1025) {
            isGrantedDSL(arrayOf(ACCESS_FINE_LOCATION)){ granted ->
                if (granted) {
                    changeView(sw_location,tv_location)
                }
            }
            // Checks the same two storage permissions that the switch requests, not only the read
            // permission that initView checks.
            isGrantedDSL(arrayOf(WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE)){ granted ->
                if (granted) {
                    changeView(sw_storage,tv_storage)
                }
            }
            isGrantedDSL(arrayOf(CAMERA)){ granted ->
                if (granted) {
                    changeView(sw_camera,tv_camera)
                }
            }
        }
    }
}
