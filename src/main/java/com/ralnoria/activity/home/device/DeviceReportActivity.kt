/*
 * Shows a pull-to-refresh list of detection reports of one type, fetched from the server, and
 * opens a tapped report in a web screen. initView reads the type from the intent, sets the title,
 * wires the adapter and refresh listener, then loads once. getData is the only loader: it holds
 * the canSwipe guard while a request runs, does network work on the IO dispatcher and posts list
 * and spinner updates to the main thread. The handled outcomes release the guard and stop the
 * spinner through common, except the 401 and 210 error codes, which go to exitAppLogin instead.
 */
package com.ralnoria.activity.home.device

import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnoria.R
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.adapter.DeviceReportAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.ReportBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_device_report.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class DeviceReportActivity: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_device_report
    }

    var adapter: DeviceReportAdapter? = null
    private var dataType = 0 // 0 动态血浆检测报告 1 动态水离子检测报告
    /**
     * False while a request is in flight, so a second swipe only stops the spinner instead of
     * starting a duplicate request.
     */
    private var canSwipe = true
    override fun initData() {
    }

    override fun initView() {
        swipe.setColorSchemeColors(Color.parseColor("#5BC0DE"))
        // A missing extra defaults to 1, which selects the water-ion title.
        dataType = intent.getIntExtra("dataType", 1)
        if (dataType == 0) {
            tv_title.text = getString(R.string.Dynamic_Plasma_Detection_Report)
        } else {
            tv_title.text = getString(R.string.dynamic_water_ion_test_report)
        }
        rv.layoutManager = LinearLayoutManager(this)
        adapter = DeviceReportAdapter()
        rv.adapter = this@DeviceReportActivity.adapter
        adapter?.setOnItemClickListener { _, _, position ->
            goToDetail(position)
        }

        swipe.setOnRefreshListener {
            getData()
        }

        getData()
    }

    private fun getData() {
        if (!canSwipe) {
            finishRefresh()
            return
        }
        canSwipe = false
        val url = "api/index/getDetectReport"
        val params = mutableMapOf("dataType" to dataType)
        // Runs on the main thread in every branch that uses it; releasing canSwipe here is what
        // lets the next refresh start a request.
        val common = {
            canSwipe = true
            finishRefresh()
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(params)
                // cleared when the request fails, so the success branch is skipped
                var tag = true
                log("$url,请求参数:" + gson.toJson(params))
                // The tryAwait lambda runs only on failure, so result is used below only when tag
                // is still true.
                val result = param.toParser(object : ResponseParser<List<ReportBean>>() {}).tryAwait { error ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (error is ParseException) {
                                log(error.toString())
                                // A parse error with tag set empties the list without a toast,
                                // then ends the refresh like a success.
                                if (error.tag) {
                                    adapter?.setList(null)
                                    common()
                                } else {
                                    showToastDSL(error.msg)
                                    // For codes 401 and 210, common is not called, so canSwipe
                                    // stays false and the spinner is not stopped here.
                                    if (error.code != 401 && error.code != 210) {
                                        common()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(error)
                                showToastDSL(error.msg)
                                common()
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so coroutine cancellation keeps propagating
                            // instead of being logged as a failure.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                if (tag) {
                    ioToMain {
                        adapter?.setList(result)
                        common()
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

    private fun finishRefresh() {
        // Only acts while the spinner is showing; the 300 ms delay keeps it visible briefly before
        // it is hidden on the main thread.
        if (swipe.isRefreshing) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    delay(300)
                    ioToMain {
                        swipe.isRefreshing = false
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

    override fun initAction() {
        iv_back.setOnClickListener {
            runOnceDSL {
                runOnceDSL {
                    finish()
                }
            }
        }
    }

    private fun goToDetail(position: Int) {
        // position indexes the adapter's current data, so the list must not have changed since the
        // click.
        val bean = adapter!!.data[position]
        Intent(this, WebActivity::class.java).apply {
            putExtra("form", 3)
            // The page address is built from type 8 plus the tapped report's id and its own
            // dataType.
            putExtra("url", ContentUtil.getH5(mutableMapOf(
                "type" to 8,
                "id" to bean.id,
                "dataType" to bean.dataType
            )))
        }.run {
            startActivity(this)
        }
    }
}
