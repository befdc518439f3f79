/*
 * Runs the settings screen. initView sets the title and keeps the push switch in step with the
 * user's push flag through getUserLiveData. It also hides the base-URL button unless
 * enableLogDebug is set. initAction sends taps on eight views to onViewClicked, which opens
 * permission or web pages, toggles push, clears the cache after a confirmation, checks the app
 * version, or changes the API base URL. onDestroy stops any ping still running from the URL
 * dialog.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ralnoria.R
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.cacheDirectory
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.deleteInnerFileAsyncDSL
import com.ralnoria.ext.enableLogDebug
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.PingUtil
import com.ralnoria.util.PushUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.getUserLiveData
import com.ralnoria.view.BaseDialog
import com.ralnoria.view.BottomAmendDialog
import java.io.File

/**
 * 设置
 */
class SettingActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_setting

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.setting)
        getUserLiveData(this) {
            // Elvis binds tighter than ==, so this reads (isPush ?: 1) == 1. A null flag shows the
            // switch on, 1 shows it on, and 0 shows it off.
            findViewById<SwitchCompat>(R.id.sw_msg).isChecked = it.isPush ?: 1 == 1
        }
        // btn_url keeps its click listener but is hidden and cannot be tapped unless
        // enableLogDebug is true.
        if (!enableLogDebug) {
            findViewById<TextView>(R.id.btn_url).visibility = View.GONE
        }
    }

    override fun initAction() {
        arrayOf<View>(
            findViewById<ImageView>(R.id.iv_back),
            findViewById<TextView>(R.id.tv_power),
            findViewById(R.id.btn_sw),
            findViewById<TextView>(R.id.tv_clear),
            findViewById<TextView>(R.id.tv_user_agreement),
            findViewById<TextView>(R.id.tv_update),
            findViewById<TextView>(R.id.tv_user_ys),
            findViewById<TextView>(R.id.btn_url)
        )
            .forEach { view ->
                view.setOnClickListener { runOnceDSL { runOnceDSL { onViewClicked(view) } } }
            }
    }

    /**
     * Dispatches on view id. An id with no branch does nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            // 系统权限
            R.id.tv_power -> {
                startActivity(Intent(this, PermissionActivity::class.java))
                // 推送开关
            }
            R.id.btn_sw -> PushUtil.changePush(this)
            // 清除缓存
            R.id.tv_clear -> clear()
            // 用户协议
            R.id.tv_user_agreement -> {
                startActivity(Intent(this, WebActivity::class.java))
                // 隐私协议
            }
            R.id.tv_user_ys -> {
                Intent(this, WebActivity::class.java).apply {
                    // The privacy page intent differs from the user-agreement intent only by the
                    // form extra set to 7. The agreement intent carries no extra.
                    putExtra("form", 7)
                    startActivity(this)
                }
                // 检查版本
            }
            R.id.tv_update -> checkUpdate()
            R.id.btn_url -> {
                // The callback gets the text the user entered.
                BottomAmendDialog(this, 50, "请输入baseURL") {
                    var url = it.trim()
                    if (url.endsWith("/")) url = url.substring(0, url.length - 1)
                    PingUtil.ping(url) {
                        // A ping result of 0 counts as reachable. Any other value only shows a
                        // toast and leaves BASEURL unchanged.
                        if (it == 0) {
                            ApiUrl.BASEURL = "$url/"
                            // The new URL is set in memory and saved under base_url before
                            // exitAppLogin runs.
                            SpUtil.saveString("base_url", ApiUrl.BASEURL)
                            ContentUtil.exitAppLogin(this)
                        } else {
                            showToastDSL("请输入正确网址")
                        }
                    }
                }.show()
            }
        }
    }

    private fun checkUpdate() {
        ContentUtil.checkAppVersion(this) {
            // This toast is shown from the callback passed to ContentUtil.checkAppVersion.
            this.showToastDSL(R.string.toast_latest_version)
        }
    }

    private fun clear() {
        BaseDialog(this, getString(R.string.clear_cache_data),
            getString(R.string.cancel), getString(R.string.yes)) {
            // The callback's flag is true only for the confirm choice. The contents of
            // cacheDirectory are then deleted asynchronously.
            if (it) File(cacheDirectory).deleteInnerFileAsyncDSL(this)
        }.show()
    }

    override fun onDestroy() {
        // Stops a pending ping so its callback does not reach this activity after it is destroyed.
        PingUtil.killPing()
        super.onDestroy()
    }
}
