/*
 * Shows a device's live report screen: a header with the device name, status, running time,
 * progress ring and two line charts sits above a paged list of disinfection reports. initView
 * reads the device id, type, serialized device bean and working time from the intent, attaches the
 * header to the list, and sets the icon and status texts from deviceType and the bean's status.
 * For a status other than 1 it also starts a background job running periodicRefresh, which
 * onDestroy cancels. Header data is requested once by requestViewData, while the list pages
 * through getData and finishGetData, sharing pageNum between the refresh and load-more listeners.
 */
package com.ralnoria.activity.home.device

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.db.williamchart.view.LineChartView
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.adapter.CreateReportAdapter
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.CreateReportViewBean
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.ext.formatDSL
import com.ralnoria.ext.getGson
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.widget.CustomHomeProgress
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.math.BigDecimal
import java.text.MessageFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 查看实时报告
 */
class CreateReportActivity : BaseActivity() {
    /**
     * Read from the intent. 0, 2 and 6 pick the first icon, and requestViewData picks its endpoint
     * by it: 0, then 2 or 6, then any other value.
     */
    private var deviceType = 0
    var time: TextView? = null
    /**
     * Set only when the device status is not 1; onDestroy cancels it and clears it.
     */
    private var job: Job? = null
    /**
     * One-based page index sent to getDisinfectReports; a refresh resets it to 1.
     */
    private var pageNum: Int = 1
    /**
     * finishGetData disables load more when a page returns fewer items than this, e.g. 13 < 20.
     */
    private val pageSize = 20

    private var iv_back: ImageView? = null
    private var tv_title: TextView? = null
    private var titlebar: RelativeLayout? = null
    private var tv_date: TextView? = null
    private var gif: ImageView? = null
    private var name: TextView? = null
    private var icon: ImageView? = null
    private var status: TextView? = null
    private var btn_date: View? = null
    private var btn_create: TextView? = null
    private var tv_rate: TextView? = null
    private var rate_progress: CustomHomeProgress? = null
    var chart4: LineChartView? = null
    var chart5: LineChartView? = null
    var tv4: TextView? = null
    var tv5: TextView? = null
    var adapter: CreateReportAdapter? = null
    var dataBean: CreateReportViewBean? = null

    internal var deviceId: String? = null
    /**
     * Inflates the header with no parent and binds every header field. Until initView calls this,
     * those fields are null and the safe calls on them do nothing.
     */
    private fun getView(): View {
        val v = layoutInflater.inflate(R.layout.header_create_report, null)
        titlebar = v.findViewById(R.id.titlebar)
        tv_title = v.findViewById(R.id.tv_title)
        tv_date = v.findViewById(R.id.tv_date)
        name = v.findViewById(R.id.name)
        icon = v.findViewById(R.id.icon)
        time = v.findViewById(R.id.time)
        status = v.findViewById(R.id.status)
        iv_back = v.findViewById(R.id.iv_back)
        btn_date = v.findViewById(R.id.btn_date)
        btn_create = v.findViewById(R.id.btn_create)
        tv_rate = v.findViewById(R.id.tv_rate)
        rate_progress = v.findViewById(R.id.rate_progress)
        gif = v.findViewById(R.id.gif)
        chart4 = v.findViewById(R.id.chart4)
        chart5 = v.findViewById(R.id.chart5)
        tv4 = v.findViewById(R.id.tv4)
        tv5 = v.findViewById(R.id.tv5)
        gif?.let { CoilImgUtil.loadImg(this@CreateReportActivity, R.drawable.qishi_gif, it) }

        return v
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_report
    }

    /**
     * Parsed from the "data" extra; null when the extra is missing or fails to parse, and then the
     * name, status and progress setup is skipped.
     */
    var deviceBean: DeviceListBean? = null
    /**
     * From the "workTime" extra, default 0. It is shown as the time text, passed to the progress
     * ring and forwarded to ShareReportActivity.
     */
    var workingTime = 0L

    @SuppressLint("SetTextI18n")
    override fun initView() {
        deviceId = intent.getStringExtra("deviceId")
        deviceType = intent.getIntExtra("deviceType", 0)
        deviceBean = try {
            intent.getStringExtra("data")?.let {
                getGson().fromJson<DeviceListBean>(it, object : TypeToken<DeviceListBean>() {}.type)
            }
        } catch (e: Exception) {
            null
        }
        workingTime = intent.getLongExtra("workTime", 0)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = CreateReportAdapter()
        rv.adapter = adapter
        // The header must be inflated here, before the lines below write to its views.
        adapter?.addHeaderView(getView())
        titlebar?.setBackgroundColor(Color.TRANSPARENT)
        tv_title?.text = ""
        when (deviceType) {
            0, 2, 6 -> icon?.setImageResource(R.mipmap.icon_home_icon1)
            else -> icon?.setImageResource(R.mipmap.icon_home_icon2)
        }
        deviceBean?.let {
            name?.text = it.name
            // Status 1 counts as shut down: progress 0 and the formatted finish time. Any other
            // status shows the working time and the disinfecting label, and starts the refresh
            // job.
            if (it.status != 1) {
                time?.text = ContentUtil.getDateStr(workingTime)
                status?.text = getString(R.string.disinfecting)
                job = GlobalScope.launch(Dispatchers.IO) {
                    periodicRefresh()
                }
                showProgress(workingTime)
            } else {

                showProgress(0)
                time?.text = it.finishTime?.formatDSL(1)
                status?.text = getString(R.string.shut_down)

            }
        }


        // Re-enables load more, which finishGetData may have turned off after a short page, and
        // reloads from page 1.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            adapter?.loadMoreModule?.isEnableLoadMore = true
            pageNum = 1
            getData()
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // pageNum is raised before the request; a failed load more lowers it again.
            pageNum++
            getData(false)
        }
        adapter?.setOnItemClickListener { _, _, position ->
            goToDetail(position)
        }

        // In this class, getData runs only from the refresh and load-more listeners; this header
        // request is the only load made here.
        requestViewData()
    }

    /**
     * The ring passes its label text to the callback, which appends "%" and shrinks only the "%"
     * to 7 dp. For example, "42" becomes "42%" with the span covering index 2 to 3.
     */
    fun showProgress(time: Long?) {
        rate_progress?.setProgress(time) {
            val spanStr = SpannableString("$it%")
            spanStr.setSpan(
                AbsoluteSizeSpan(7, true), it.length, spanStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv_rate?.text = spanStr
        }
    }

    private fun goToDetail(position: Int) {
        // Uses the clicked position to index the adapter's data list and forwards that item's
        // data. The status defaults to 2 when no device bean was parsed.
        val bean = adapter!!.data[position]
        val intent = Intent(this, ShareReportActivity::class.java)
        intent.putExtra("data", bean.data)
        intent.putExtra("status", deviceBean?.status ?: 2)
        intent.putExtra("isList", true)
        intent.putExtra("time", workingTime)
        intent.putExtra("deviceType", deviceType)
        startActivity(intent)
    }

    override fun initAction() {
        iv_back?.let { it.setOnClickListener(CreateReportBackClickListener(it, this)) }
        // The report is uploaded first; submitReport then opens ShareReportActivity with it.
        btn_create?.let { it.setOnClickListener(CreateReportClickListener(it, this)) }
    }

    /**
     * Shows the waiting dialog, and each branch hands its request helper a callback that dismisses
     * it. Type 0 asks for the last 8 points of four datastreams from the device's datapoints path;
     * 2 and 6 post the device id to the property-history endpoint; any other type posts countDate
     * 0 with the device id.
     */
    private fun requestViewData() {
        showWaiting()
        val parameters = mutableMapOf<String, Any?>()
        when (deviceType) {
            0 -> {
                parameters["limit"] = 8
                parameters["datastream_id"] = "tvoc,temprature,humidity,ch2o"
                GlobalScope.launch(Dispatchers.IO) {
                    fetchViewData(
                        "http://api.heclouds.com/" + MessageFormat.format("devices/{0}/datapoints", deviceId),
                        parameters,
                        true,
                        { _, _ ->
                            dismissWaiting()
                        },
                        null
                    )
                }
            }
            2, 6 -> {
                // This branch builds its own map, so the shared parameters map stays empty for it.
                val param = mutableMapOf<String, Any?>()
                param["deviceId"] = deviceId
                GlobalScope.launch(Dispatchers.IO, block = RequestViewDataPost(
                    "api/home4GDevice/getDevicePropertyHistory",
                    param,
                    true,
                    { _, _ ->
                        dismissWaiting()
                    },
                    null,
                    this
                ))
            }
            else -> {
                parameters["countDate"] = 0
                parameters["deviceId"] = deviceId
                GlobalScope.launch(Dispatchers.IO) {
                    postFormRequest(
                        "api/device/getDrawData",
                        parameters,
                        true,
                        null
                    ) {
                        dismissWaiting()
                    }
                }
            }
        }
    }


    /**
     * Gives both charts the same semi-transparent green line and a 1000 ms animation on the main
     * thread, then continues chart setup on the IO dispatcher.
     */
    fun initChart() {
        val color = Color.parseColor("#4d52B55A")
        chart4?.lineColor = color
        chart4?.animation?.duration = 1000 // 1000ms
        chart5?.lineColor = color
        chart5?.animation?.duration = 1000 // 1000ms
        GlobalScope.launch(Dispatchers.IO) {
            initChartIO(this@CreateReportActivity)
        }
    }

    /**
     * Pads an axis bound: 0.8 times the value for a minimum and 1.2 times for a maximum. It
     * multiplies in BigDecimal built from the float's string form, so 10 gives exactly 8 and 12.
     */
    fun getScale(it: Float, isMin: Boolean = true): Float {
        val bigDecimal = if (isMin) {
            BigDecimal(it.toString()).multiply(BigDecimal("0.8")).toFloat()
        } else {
            BigDecimal(it.toString()).multiply(BigDecimal("1.2")).toFloat()
        }
        // Scaling does not move a bound outward when the value is zero or negative, so 0.02 is
        // used instead. For example, -5 times 0.8 is -4, which is not below -5, so the minimum
        // becomes -5.02; a maximum of -5 becomes -4.98.
        return if (isMin) {
            if (bigDecimal >= it) it - 0.02f else bigDecimal
        } else {
            if (bigDecimal <= it) it + 0.02f else bigDecimal
        }
    }

    /**
     * Sends pageNum, pageSize and deviceId; isRefresh defaults to true, as used by
     * pull-to-refresh.
     */
    internal fun getData(isRefresh: Boolean = true) {
        val parameters = mutableMapOf<String, Any?>()
        parameters["pageNum"] = pageNum
        parameters["pageSize"] = pageSize
        parameters["deviceId"] = deviceId
        // A refresh replaces the list, and a load more appends the next page to it.
        GlobalScope.launch(Dispatchers.IO) {
            postReportForm(
                "api/device/getDisinfectReports",
                parameters,
                true,
                { _, _ ->
                    if (!isRefresh) pageNum--
                    finishGetData(isRefresh, -1)
                },
                null,
                isRefresh
            )
        }
    }

    /**
     * Ends the indicator that matches the request kind. A size of -1 marks a failure and changes
     * nothing else. Any size below pageSize, including the default 0, disables load more until the
     * next refresh.
     */
    fun finishGetData(isRefresh: Boolean, size: Int = 0) {
        if (isRefresh) {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
        } else {
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        if (size == -1) return
        if (size < pageSize) {
            adapter?.loadMoreModule?.isEnableLoadMore = false
        }
    }

    /**
     * Stops the periodicRefresh job started in initView and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        job = null
    }

    /**
     * Empty; all setup happens in initView.
     */
    override fun initData() {}

}
