/*
 * Collects the Wi-Fi name and password a device should join. The name starts as the phone's
 * current connection and can be replaced with a network picked in WifiListActivity. The connect
 * button is enabled only while both the name and the trimmed password are non-empty. Connecting
 * saves both values through SpUtil and hands over to ConnectEquimentActivity.
 */
package com.ralnoria.activity.home.equipment

import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.toPxDSL
import com.ralnoria.util.Utils
import kotlinx.android.synthetic.main.activity_select_net.*

class SelectNetActivity : BaseActivity()
{
    private var wifiInfo: WifiInfo? = null
    private var scanResult: ScanResult? = null
    // Registered in initView and null until then, so the click handler launches it with a safe
    // call.
    private var launch: ActivityResultLauncher<Intent>? = null
    override fun getLayoutId(): Int = R.layout.activity_select_net
    // Stays empty when Wi-Fi is off or no connection info is returned, and initView copies
    // whatever it holds into tv_wifi_name.
    private var SSID: String = ""
    override fun initData()
    {
        if (Utils.isWifiOpened(this))
        {
            wifiInfo = Utils.getWIFI(this)
            if (wifiInfo != null)
            {
                // WifiInfo can report the SSID wrapped in double quotes, so the name goes through
                // this Utils helper before it is stored and shown.
                SSID = Utils.whetherToRemoveTheDoubleQuotationMarks(wifiInfo!!.ssid)
            }
        }

    }

    override fun initView()
    {
        tv_title.setText(R.string.Device_networking)
        tv_wifi_name.text = SSID
        // registerForActivityResult must be called before the activity reaches STARTED, so it is
        // done during setup rather than on click.
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        )
        { result ->
            result.data?.let {
                scanResult = it.getParcelableExtra<ScanResult>("wifi")!!
                tv_wifi_name.text = scanResult!!.SSID
                // The label and SSID are updated together, so connectDevice saves the network that
                // was picked.
                SSID = scanResult!!.SSID
            }
        }

        val drawableRight = ContextCompat.getDrawable(this, R.drawable.ic_hint)
        // setCompoundDrawables uses the drawable's bounds as given, so the icon is sized to 16
        // units converted by toPxDSL and placed on the left.
        drawableRight?.setBounds(
            0,
            0,
            16.toPxDSL().toInt(),
            16.toPxDSL().toInt()
        );
        hint.setCompoundDrawables(drawableRight, null, null, null)

    }

    override fun initAction()
    {
        // The button state is re-evaluated after every password edit.
        et_pwd.addTextChangedListener(EditTextLinster())
        var views = arrayOfNulls<View>(4)
        views[0] = iv_back
        views[1] = tv_change_wifi
        views[2] = iv_pwd
        views[3] = tv_connection
        for (view in views)
        {
            view?.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
    }


    private inner class EditTextLinster : TextWatcher
    {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        )
        {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        )
        {

        }

        override fun afterTextChanged(s: Editable?)
        {
            changeButton()
        }

    }

    fun onViewClicked(view: View)
    {
        when (view.id)
        {
            R.id.iv_back ->
            {
                finish()
            }
            R.id.tv_change_wifi ->
            {
                launch?.launch(
                    Intent(this, WifiListActivity::class.java).also {
                        // The current name is passed under the "SSID" key.
                        it.putExtra("SSID", SSID)
                    }
                )
            }
            R.id.iv_pwd ->
            {
                Utils.showOrHide(iv_pwd, et_pwd)
            }
            R.id.tv_connection -> connectDevice()

        }
    }

    private fun connectDevice()
    {
        // Both fields are checked after trimming. If either is blank, nothing happens, regardless
        // of the button's clickable flag.
        if (!TextUtils.isEmpty(tv_wifi_name.text.toString().trim()) && !TextUtils.isEmpty(
                et_pwd.text
                    .toString().trim()
            )
        )
        {
            // The password is saved trimmed, so " abc " is stored as "abc". The name is taken from
            // SSID, not from the label.
            com.ralnoria.util.SpUtil.saveString("ssid", SSID)
            com.ralnoria.util.SpUtil.saveString(
                "wifipwd",
                et_pwd.text.toString().trim()
            )
            startActivity(Intent(this, ConnectEquimentActivity::class.java))
            // Finishing here means backing out of the connect screen does not return to this form.
            finish()
        }

    }

    // For example, a name of "Home" with a password of "  " trims to empty, giving the normal
    // background and a non-clickable button.
    private fun changeButton()
    {
        if (!TextUtils.isEmpty(et_pwd.text.toString().trim()) && !TextUtils.isEmpty(
                tv_wifi_name.text
                    .toString().trim()
            )
        )
        {
            tv_connection.setBackgroundResource(R.drawable.button_submit_info)
            tv_connection.isClickable = true
        } else
        {
            tv_connection.setBackgroundResource(R.drawable.button_login_normal)
            tv_connection.isClickable = false
        }
    }
}
