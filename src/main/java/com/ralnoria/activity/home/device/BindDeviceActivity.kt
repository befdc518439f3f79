/*
 * Shows a binding image, waits three seconds, then opens the next step and closes itself. A
 * missing or empty "results" extra leads to SelectNetActivity. Any other value leads to
 * DeviceChangeNameActivity, carrying that value and, when present, the "is4G" extra.
 */
package com.ralnoria.activity.home.device

import android.content.Intent
import android.widget.ImageView
import com.ralnoria.R
import com.ralnoria.activity.home.equipment.SelectNetActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BindDeviceActivity : BaseActivity() {

    private var result: String? = null

    private var is4G: String? = null

    /**
     * Wait in milliseconds before navigating, so 3000 is three seconds.
     */
    private val delayTime = 3000L

    override fun getLayoutId() = R.layout.activity_bind_device

    override fun initAction() {

    }

    override fun initData() {
        result = intent.getStringExtra("results")
        is4G = intent.getStringExtra("is4G")
        // A missing extra and an empty string both take this branch.
        if (result.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.icon_bind_lanya)
            // After the delay, continue to network selection
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    delay(delayTime)
                    // Starting the next screen and calling finish both happen only after the full
                    // delay has passed.
                    ioToMain {
                        startActivity(Intent(this@BindDeviceActivity, SelectNetActivity::class.java))
                        finish()
                    }
                } catch (e: Exception) {
                    // Rethrowing cancellation keeps coroutine cancellation working. Any other
                    // failure is only logged, so no navigation happens.
                    if (e is CancellationException) {
                        throw e
                    }
                    log(e)
                }
            }

        } else {
            findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.icon_bind_device)
            // After the delay, continue to naming the bound device
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    delay(delayTime)
                    ioToMain {
                        val intent = Intent(this@BindDeviceActivity, DeviceChangeNameActivity::class.java)
                        // With null or empty is4G no key is added, so the receiver finds no extra
                        // at all.
                        if (!is4G.isNullOrEmpty()) {
                            intent.putExtra("is4G", is4G)
                        }
                        intent.putExtra("result_name", result)
                        intent.putExtra("dataType", 1)
                        startActivity(intent)
                        finish()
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

    override fun initView() {
    }

    /**
     * Overridden without calling super, so the back button does nothing while the delay runs.
     */
    override fun onBackPressed() {
    }

}
