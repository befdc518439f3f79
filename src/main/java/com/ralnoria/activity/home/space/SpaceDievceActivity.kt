/*
 * Shows the devices of one room as a paged list, loaded from the "api/index/getUserRoomInfo" form
 * endpoint and reloaded by pull-to-refresh or load-more. initData reads the room name and id from
 * the launching intent, and initView then uses them to start the first page load.
 * getEquipmentListData runs the request on the IO dispatcher and switches to the main thread to
 * replace or append adapter data. It then calls finishGetData, which closes the refresh or
 * load-more state and turns off load-more when a page comes back short. EventBus handlers,
 * registered in onCreate and unregistered in onDestroy, patch rows in place for renames, switch
 * changes, status pushes and removals.
 */
package com.ralnoria.activity.home.space

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.activity.home.aerosol.AerosolDetActivity
import com.ralnoria.activity.home.device.DeviceInfoActivity
import com.ralnoria.adapter.SpaecDeviceAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.HomeUpdateBean
import com.ralnoria.bean.SpaceDeviceListBean
import com.ralnoria.bean.eventbus.DeviceUpdateEventBean
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.bean.eventbus.OnenetStatusEventBus
import com.ralnoria.bean.eventbus.SpaceClickEventBus
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil

import java.util.concurrent.CancellationException

import kotlinx.android.synthetic.main.activity_space_dievce.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rxhttp.RxHttp
import rxhttp.tryAwait
import rxhttp.toParser

class SpaceDievceActivity : BaseActivity() {

    private var name = ""
    private var roomId = ""
    private var adapter : SpaecDeviceAdapter? = null
    /**
     * 1-based page to request next. It is raised before a load-more request and lowered again by
     * onArumentError if that request fails, so a retry asks for the same page.
     */
    private var pageNum = 1
    /**
     * Sent as the page size and also compared in finishGetData: a page with fewer items than this
     * ends load-more.
     */
    private var pageSize = 10


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the @Subscribe handlers below to receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }
    override fun getLayoutId() = R.layout.activity_space_dievce

    override fun initData() {
        // Missing extras become empty strings, so the request then sends an empty roomId.
        name = intent.getStringExtra("name") ?: ""
        roomId = intent.getStringExtra("roomId") ?: ""
    }

    override fun initView() {
        tv_title.text = name
        rv.layoutManager = LinearLayoutManager(this)
        adapter = SpaecDeviceAdapter()
        rv.adapter = adapter

        smartRefresh.setOnRefreshListener {
            // A refresh starts again from page 1 and turns load-more back on, because
            // finishGetData may have switched it off after an earlier short page.
            pageNum = 1
            adapter?.loadMoreModule?.isEnableLoadMore = true
            getEquipmentListData()
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // Example: after page 1 returns 10 items, this asks for page 2; if that fails,
            // onArumentError sets pageNum back to 1.
            pageNum++
            getEquipmentListData(false)
        }

        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let { goToDetail(it.dataType, position) }
        }

        getEquipmentListData()
    }

    private fun goToDetail(dataType : Int,position : Int) {
        // Rows whose operate is "1" only show a permission toast and open no screen.
        if (adapter!!.data[position].operate == "1") {
            showToastDSL(R.string.permission_denied)
        } else {
            // dataType 3 opens AerosolDetActivity and any other value opens DeviceInfoActivity.
            // Both get the row as a JSON string under "data", or a null extra if serialization
            // throws.
            if(dataType == 3) {
                startActivity(Intent(this, AerosolDetActivity::class.java).apply {
                    putExtra("data", adapter!!.data[position]?.let {
                        try {
                            gson.toJson(it, object : TypeToken<SpaceDeviceListBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    })
                })
            } else{
                startActivity(Intent(this, DeviceInfoActivity::class.java).apply {
                    putExtra("data", adapter!!.data[position]?.let {
                        try {
                            gson.toJson(it, object : TypeToken<SpaceDeviceListBean>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                    })
                })
            }
        }
    }

    override fun initAction() {
        arrayOf<View>(iv_back).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }
    /**
     * refresh true replaces the adapter list, and false appends to it as the next page.
     */
    private fun getEquipmentListData(refresh : Boolean = true) {
        val param = mutableMapOf<String, Any>()
        param["pageNum"] = pageNum
        param["pageSize"] = pageSize
        param["roomId"] = roomId


        GlobalScope.launch(Dispatchers.IO) {
            try {
                val formParam = RxHttp.postForm("api/index/getUserRoomInfo")
                formParam.addAll(param)
                var isSuccess = true
                log("api/index/getUserRoomInfo,请求参数:" + gson.toJson(param))
                // tryAwait yields null and runs the lambda on failure. isSuccess is what separates
                // a failure from a successful empty body.
                val response = formParam
                        .toParser(object : ResponseParser<List<SpaceDeviceListBean>>() {})
                        .tryAwait { e ->
                            isSuccess = false
                            // Error handling switches to the main thread because it touches the
                            // adapter and views.
                            GlobalScope.launch(Dispatchers.Main) {
                                try {
                                    if(e is ParseException) {
                                        log(e.toString())
                                        // A ParseException with tag set counts as an empty page.
                                        // The list is cleared on refresh or nothing is appended,
                                        // and size 0 then turns load-more off.
                                        if (e.tag) {
                                            if (refresh) adapter?.setList(null) else adapter?.addData(mutableListOf<SpaceDeviceListBean>())
                                            finishGetData(refresh, 0)
                                        } else {
                                            showToastDSL(e.msg)
                                            // Codes 401 and 210 call ApiUrl.exitAppLogin and skip
                                            // the page rollback in onArumentError.
                                            if (e.code == 401 || e.code == 210) {
                                                ApiUrl.exitAppLogin()
                                            } else onArumentError(e,refresh)
                                        }
                                    } else {
                                        log(e)
                                        showToastDSL(e.msg)
                                        onArumentError(e,refresh)
                                    }
                                } catch (e: Exception) {
                                    // Cancellation is rethrown so coroutine cancellation
                                    // propagates instead of being logged as an error.
                                    if (e is CancellationException) throw e
                                    log(e)
                                }

                            }
                        }
                if (isSuccess) {
                    ioToMain {
                        val list = response
                        // On append, a null body adds an empty list; on refresh, setList receives
                        // the null as it is.
                        if (refresh) adapter?.setList(list) else adapter?.addData(list ?: mutableListOf())
                        // Example: a page of 7 items with pageSize 10 gives size 7, which turns
                        // off further load-more.
                        finishGetData(refresh, list?.size ?: 0)
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }

    }

    private fun onArumentError(e:Throwable,refresh:Boolean) {
        // Only a failed load-more past the first page rolls pageNum back; a failed refresh keeps
        // page 1.
        if (!refresh && pageNum > 1) pageNum--
        finishGetData(refresh,-1)
    }

    /**
     * size -1 marks a failed request: the refresh or load-more state is closed, but load-more
     * stays enabled so the user can try again.
     */
    fun finishGetData(refresh: Boolean, size : Int = 0) {
        if(refresh) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The refresh indicator closes 300 ms later on the main thread, while
                    // load-more completes at once.
                    delay(300)
                    ioToMain {
                        smartRefresh.finishRefresh()
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    log(e)
                }
            }
        } else adapter?.loadMoreModule?.loadMoreComplete()

        if(size == -1) return

        // Example: with pageSize 10, a result of 10 keeps load-more on, and 0 to 9 turns it off.
        if(size < pageSize) {
            adapter?.loadMoreModule?.isEnableLoadMore = false
        }
    }

    /**
     * Both handlers are named updateDevice; EventBus picks one by the event's parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDevice(deviceUpdateNameBean: DeviceUpdateNameBean) {
        updateDeviceName(deviceUpdateNameBean)
    }
    /**
     * The first row with a matching deviceId takes the event's name, location and roomId, and only
     * that row is redrawn; if no row matches, nothing changes.
     */
    fun updateDeviceName(deviceUpdateNameBean: DeviceUpdateNameBean) {
        adapter?.run {
            for ((index, t) in this.data.withIndex()) {
                if (t.deviceId == deviceUpdateNameBean.deviceId) {
                    t.name = deviceUpdateNameBean.deviceName
                    t.locations = deviceUpdateNameBean.deviceLocation
                    t.roomId = deviceUpdateNameBean.roomId
                    this.notifyItemChanged(index)
                    break
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickOpenOrCloseDevice(bean : SpaceClickEventBus) {
        clickSlide(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeStatus(bean : OnenetStatusEventBus) {
        onenetStatus(bean)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDevice(deviceUpdateEventBean: DeviceUpdateEventBean) {
        removeDevice(deviceUpdateEventBean.deviceId)
    }
    /**
     * bean.position indexes the adapter data directly. dataType 2 and 6 go through deviceSwitch
     * with "1" or "0", and other types go through deviceOnOffOperate with 0 for open or 2 for
     * close plus the event's status. After the callback runs, a HomeUpdateBean is posted and the
     * row is updated with the current time as its finish time.
     */
    fun clickSlide(bean: SpaceClickEventBus) {
        val position = bean.position
        val data = adapter!!.data[position]
        when (bean.dataType) {
            2, 6 -> {
                ContentUtil.deviceSwitch(this, data.deviceId, (if (bean.isOpen) "1" else "0")) {
                    EventBus.getDefault().post(HomeUpdateBean(""))
                    openOrCloseOperate(bean.isOpen, System.currentTimeMillis(), data, position)
                }
            }

            else -> {

                ContentUtil.deviceOnOffOperate(
                    this,
                    bean.status,
                    if (bean.isOpen) 0 else 2,
                    data.deviceId
                ) {
                    EventBus.getDefault().post(HomeUpdateBean(""))
                    openOrCloseOperate(bean.isOpen, System.currentTimeMillis(), data, position)
                }
            }
        }
    }
    /**
     * The first row whose deviceId matches receives the pushed open state, finish time and status.
     * Any exception in the loop is caught and ignored.
     */
    fun onenetStatus(bean: OnenetStatusEventBus) {
        try {
            for ((index, item) in adapter!!.data.withIndex()) {
                if (item.deviceId == bean.deviceId) {
                    val data = adapter!!.data[index]
                    openOrCloseOperate(
                        bean.isOpen,
                        bean.finishTime,
                        data,
                        index,
                        bean.status
                    )
                    break
                }
            }
        } catch (e: Exception) {
        }
    }
    //改变开关的状态
    private fun openOrCloseOperate(
        isOpen: Boolean,
        finishTime: Long?,
        data: SpaceDeviceListBean,
        position: Int,
        status: Int = 2
    ) {
        // Opening changes itemType only if the row's status is 1: itemType 0 becomes 1 and any
        // other value becomes 3. Example: a row with itemType 0 and status 1 that is opened
        // through clickSlide ends with itemType 1 and status 2.
        if (isOpen) {
            if (data.status == 1) {
                if (data.itemType == 0) {//在线
                    data.itemType = 1
                } else {//离线
                    data.itemType = 3
                }
            }
            data.status = status
            // Opening also resets workingTime to 0 and stores the given status, which defaults to
            // 2 when the caller passes none.
            data.workingTime = 0
        } else {
            // Closing sets status to 1 and stores the finish time. itemType 1 becomes 0, and any
            // other value, including 0, becomes 2.
            data.status = 1
            data.finishTime = finishTime
            if (data.itemType == 1) {//在线
                data.itemType = 0
            } else {
                data.itemType = 2
            }
        }
        adapter?.notifyItemChanged(position)
    }
    /**
     * Removes only the first row with a matching deviceId, then shows btn_no when the list is
     * empty and hides it otherwise.
     */
    fun removeDevice(deviceId: String) {
        adapter?.run {
            for ((index, t) in this.data.withIndex()) {
                if (t.deviceId == deviceId) {
                    this.remove(t)
                    break
                }
            }
        }
        if(adapter?.data?.size == 0){
            btn_no.visibility = View.VISIBLE
        }else{
            btn_no.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
