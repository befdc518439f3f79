/*
 * After an 800 ms delay on a background coroutine, picks between opening GuidedActivity and
 * calling goToApp, then finishes. The choice rests on the time stored under first_run_time_of_day,
 * which is rewritten each time GuidedActivity is chosen. Separately, initData applies or clears
 * the stored base_url override depending on enableLogDebug.
 */
package com.ralnoria.activity.login

import android.content.Intent
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.enableLogDebug
import com.ralnoria.ext.formatDSL
import com.ralnoria.ext.goToApp
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.util.SpUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {

    }

    override fun initData() {
        //配置开关打开 并且可以查询到服务器链接
        if (enableLogDebug) {
            // A non-empty stored base_url replaces ApiUrl.BASEURL, and outside debug the value is
            // deleted so it cannot apply later.
            val host = SpUtil.getString("base_url", "")
            if (host != "") {
                ApiUrl.BASEURL = host
            }
        } else {
            SpUtil.delete("base_url")
        }
    }

    override fun initAction() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                //延迟800毫秒
                delay(800)
                ioToMain {
                    val last = SpUtil.getLong("first_run_time_of_day")
                    // A stored value of -1L means no saved time, so noFirst is false and the guide
                    // opens. Otherwise both formatDSL(..., 2) strings must be equal, for example
                    // matching strings for last and now lead to goToApp.
                    val noFirst = last != -1L &&
                            formatDSL(last, 2) ==
                            formatDSL(System.currentTimeMillis(), 2)
                    //首次进入app
                    if (!noFirst) {
                        SpUtil.saveLong("first_run_time_of_day", System.currentTimeMillis())
                        startActivity(Intent(this@SplashActivity, GuidedActivity::class.java))
                    } else {
                        //直接进入app
                        goToApp()
                    }
                    finish()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops, and any other error is
                // only logged.
                if (e is CancellationException) throw e
                e.log()
            }
        }
    }
}
