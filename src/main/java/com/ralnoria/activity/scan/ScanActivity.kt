/*
 * Runs a barcode scan screen. onCreate wires the torch button and a torch listener to the
 * DecoratedBarcodeView, then hands that view to a CaptureManager and starts decoding. bTorch
 * mirrors the torch state the listener reports, and it decides whether the next button press turns
 * the light off or on. The lifecycle, state-saving, permission and key callbacks are forwarded to
 * the capture manager or the scanner view. initTitle restyles the shared title bar with a
 * transparent background, a white title and hidden right-side items.
 */
package com.ralnoria.activity.scan

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL

class ScanActivity : BaseActivity() {

    /**
     * Null until onCreate builds it, so the forwarding callbacks use safe calls and do nothing
     * before then.
     */
    private var capture: CaptureManager? = null
    /**
     * Set only by the torch listener, not by the button press itself, so the button acts on the
     * state the view last reported.
     */
    internal var bTorch = false

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    override fun initView() {
        initTitle()
    }

    override fun initAction() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.bg_white_back)
        findViewById<DecoratedBarcodeView>(R.id.dbv).setTorchListener(object : DecoratedBarcodeView.TorchListener {
            override fun onTorchOn() {

                findViewById<ImageButton>(R.id.ib_flashlight_close).background = ContextCompat.getDrawable(this@ScanActivity, R.drawable.icon_open_flashlight)
                bTorch = true
            }

            override fun onTorchOff() {
                findViewById<ImageButton>(R.id.ib_flashlight_close).background = ContextCompat.getDrawable(this@ScanActivity, R.drawable.icon_open_flashlight)
                bTorch = false
            }

        })

        findViewById<ImageButton>(R.id.ib_flashlight_close).setOnClickListener {
            // When bTorch is true the torch is on, so this press turns it off; otherwise it turns
            // it on.
            runOnceDSL {
                if (bTorch) {
                    findViewById<DecoratedBarcodeView>(R.id.dbv).setTorchOff()
                } else {
                    findViewById<DecoratedBarcodeView>(R.id.dbv).setTorchOn()
                }
            }
        }

        capture = CaptureManager(this, findViewById<DecoratedBarcodeView>(R.id.dbv))
        // Applies the scan settings from the launching intent and any saved state before decode
        // starts scanning.
        capture!!.initializeFromIntent(intent, savedInstanceState)
        capture!!.decode()
    }

    private fun initTitle() {
        val mTitle = findViewById<RelativeLayout>(R.id.titlebar)
        // An alpha of 00 makes the title bar background fully transparent.
        mTitle.setBackgroundColor(Color.parseColor("#00000000"))

        val mImgBack = findViewById<ImageView>(R.id.iv_back)
        mImgBack.setOnClickListener {
            runOnceDSL {
                finish()
            }
        }
        val mTvRight = findViewById<TextView>(R.id.tv_right)
        mTvRight.visibility = View.INVISIBLE

        val mImgLine = findViewById<View>(R.id.v_line)
        mImgLine.visibility = View.INVISIBLE
        val mTv_title = findViewById<TextView>(R.id.tv_title)
        mTv_title.text = this.getString(R.string.Add_new_device)
        mTv_title.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    override fun onResume() {
        super.onResume()
        capture?.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()

        // Switches the torch off whenever the screen pauses; the listener then resets bTorch to
        // false.
        findViewById<DecoratedBarcodeView>(R.id.dbv).setTorchOff()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture?.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view handles the key first, and the default key handling runs only if the
        // scanner view does not consume it.
        return (findViewById<View>(R.id.dbv) as DecoratedBarcodeView).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
