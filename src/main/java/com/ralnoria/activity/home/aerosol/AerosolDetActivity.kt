/*
 * Shows one aerosol device's details. A device record arrives as JSON in the launching intent, and
 * its location and name fill the header. Its id is then posted as a form request, and the parsed
 * result fills eleven number fields and a coloured alarm state. initData reads the extra and
 * starts the request, so the views it touches must already be inflated. The request runs on the IO
 * dispatcher, and both the failure path and the success path switch to the main thread before
 * touching views. A local flag cleared by the failure callback keeps the success block from
 * running after an error.
 */
package com.ralnoria.activity.home.aerosol

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.AerosolInfoBean
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class AerosolDetActivity : BaseActivity() {

    /**
     * Parsed device record from the intent; it stays null when the extra is absent or fails to
     * parse.
     */
    private var dataBean: DeviceListBean? = null
    /**
     * These default to empty strings, so a failed parse still leaves usable values, and the
     * request is then sent with an empty deviceId.
     */
    private var id: String = ""
    private var name: String = ""
    private var deviceLocation: String = ""

    override fun initData() {
        val bundle = intent.getStringExtra("data")
        // Any parse exception is swallowed and yields null, so the screen still opens without
        // device data.
        dataBean =
            try {
                gson.fromJson(bundle, object : TypeToken<DeviceListBean>() {}.type)
            } catch (e: Exception) {
                null
            }
        dataBean?.let {
            this.deviceLocation = it.locations ?: ""
            this.id = it.deviceId.toString()
            this.name = it.name ?: ""
        }
        // The location row is hidden when the location is empty rather than shown blank.
        if (deviceLocation.isEmpty()) {
            findViewById<TextView>(R.id.tv_space).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_space).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_space).text = deviceLocation
        }
        findViewById<TextView>(R.id.tv_name).text = name

        // The request starts only after the header fields are filled from the device record.
        getAerosolInfo(id)
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.my_device)
    }

    override fun getLayoutId() = R.layout.activity_aerosol_det

    override fun initAction() {
        // Views listed here get the click listener, and each one needs a matching branch in
        // onViewClicked to do anything.
        val views = arrayOf<View>(findViewById<ImageView>(R.id.iv_back))
        for (view in views) {
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL { onViewClicked(view) }
                }
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; an id with no branch is ignored.
     */
    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    private fun getAerosolInfo(id: String) {
        // The form carries a single field, deviceId, which is empty when the intent data could not
        // be read.
        val param = mutableMapOf<String, String>()
        param["deviceId"] = id
        val url = "api/index/getAerosolInfo"
        // These locals fix the failure behaviour: a toast is shown for errors that are not tagged,
        // fail does nothing, and common is null, so each common?.invoke() has no effect.
        val showToast = true
        val fail: (Int, String) -> Unit = { _, _ -> }
        val common: (() -> Unit)? = null
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val request = RxHttp.postForm(url)
                request.addAll(param)
                // cleared when the request fails, so the success block is skipped
                var tag = true
                log("$url,请求参数:" + gson.toJson(param))
                // tryAwait passes any failure to the lambda and returns null instead of throwing,
                // so res is null after an error and tag has already been set to false.
                val res = request.toParser(object : ResponseParser<AerosolInfoBean>() {}).tryAwait { error ->
                    tag = false
                    // Failure handling moves to the main dispatcher because it changes views and
                    // shows toasts.
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (error is ParseException) {
                                log(error.toString())
                                // A ParseException with its tag set clears all eleven number
                                // fields and shows no toast.
                                if (error.tag) {
                                    error.msg
                                    findViewById<TextView>(R.id.tv_num1).text = null
                                    findViewById<TextView>(R.id.tv_num2).text = null
                                    findViewById<TextView>(R.id.tv_num3).text = null
                                    findViewById<TextView>(R.id.tv_num4).text = null
                                    findViewById<TextView>(R.id.tv_num5).text = null
                                    findViewById<TextView>(R.id.tv_num6).text = null
                                    findViewById<TextView>(R.id.tv_num7).text = null
                                    findViewById<TextView>(R.id.tv_num8).text = null
                                    findViewById<TextView>(R.id.tv_num9).text = null
                                    findViewById<TextView>(R.id.tv_num10).text = null
                                    findViewById<TextView>(R.id.tv_num11).text = null
                                    common?.invoke()
                                } else {
                                    if (showToast) {
                                        showToastDSL(error.msg)
                                    }
                                    // Codes 401 and 210 skip fail and call ApiUrl.exitAppLogin;
                                    // for example, a 401 shows its toast first and then goes to
                                    // exitAppLogin.
                                    if (error.code != 401 && error.code != 210) {
                                        fail(error.code, error.msg)
                                        common?.invoke()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                // Errors that are not ParseException are logged and toasted, then
                                // passed to fail with the code and msg read through the extension
                                // properties.
                                log(error)
                                if (showToast) {
                                    showToastDSL(error.msg)
                                }
                                fail(error.code, error.msg)
                                common?.invoke()
                            }
                        } catch (e: Exception) {
                            // A cancellation is rethrown so the coroutine still cancels, while any
                            // other exception thrown while updating the UI is only logged.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                // tag is read after tryAwait has returned, and by then the failure lambda has
                // already run if it was going to.
                if (tag) {
                    // If the request succeeds but res is still null, every res?. field is null and
                    // each number view is set to empty text.
                    ioToMain {
                        findViewById<TextView>(R.id.tv_num1).text = res?.parOrAll
                        findViewById<TextView>(R.id.tv_num2).text = res?.bioOrAll
                        findViewById<TextView>(R.id.tv_num3).text = res?.bioConcentration
                        findViewById<TextView>(R.id.tv_num4).text = res?.parOrSum1
                        findViewById<TextView>(R.id.tv_num5).text = res?.parOrSum2
                        findViewById<TextView>(R.id.tv_num6).text = res?.parOrSum3
                        findViewById<TextView>(R.id.tv_num7).text = res?.parOrSum4
                        findViewById<TextView>(R.id.tv_num8).text = res?.bioOrSum1
                        findViewById<TextView>(R.id.tv_num9).text = res?.bioOrSum2
                        findViewById<TextView>(R.id.tv_num10).text = res?.bioOrSum3
                        findViewById<TextView>(R.id.tv_num11).text = res?.bioOrSum4
                        // state 0 is shown in green, states 1 to 3 in yellow
                        when (res?.alarmState) {
                            // A null alarmState, or one outside 0 to 3, matches no branch and
                            // leaves tv_state's colour and text unchanged.
                            0 -> {
                                findViewById<TextView>(R.id.tv_state).setTextColor(
                                    ContextCompat.getColor(
                                        this@AerosolDetActivity,
                                        R.color.green
                                    )
                                )
                                findViewById<TextView>(R.id.tv_state).text = getString(R.string.stat1)
                            }
                            1 -> {
                                findViewById<TextView>(R.id.tv_state).setTextColor(
                                    ContextCompat.getColor(
                                        this@AerosolDetActivity,
                                        R.color.yellow1
                                    )
                                )
                                findViewById<TextView>(R.id.tv_state).text = getString(R.string.stat2)
                            }
                            2 -> {
                                findViewById<TextView>(R.id.tv_state).setTextColor(
                                    ContextCompat.getColor(
                                        this@AerosolDetActivity,
                                        R.color.yellow1
                                    )
                                )
                                findViewById<TextView>(R.id.tv_state).text = getString(R.string.stat3)
                            }
                            3 -> {
                                findViewById<TextView>(R.id.tv_state).setTextColor(
                                    ContextCompat.getColor(
                                        this@AerosolDetActivity,
                                        R.color.yellow1
                                    )
                                )
                                findViewById<TextView>(R.id.tv_state).text = getString(R.string.stat4)
                            }
                        }
                        common?.invoke()
                    }
                }
            } catch (e: Exception) {
                // As in the inner handler, a cancellation propagates, and any other exception from
                // building or awaiting the request is only logged.
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
    }
}
