/*
 * Shows the user's devices in a paged list with pull-to-refresh and load-more. getListData posts
 * the page number and size from an IO coroutine and switches to the main thread to handle the
 * reply. On success it replaces or extends the adapter's list, and on error it shows a toast,
 * rolls back the page or logs out. finishGetData then ends the spinner and decides whether more
 * pages can load. EventBus events patch or remove rows in place, with registration in initData and
 * unregistration in onDestroy.
 */
package com.ralnoria.activity.home.device

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.adapter.DeviceNameAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.bean.eventbus.DeviceUpdateEventBean
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.gson
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_device_name.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class DeviceNameActivity : BaseActivity() {
    /**
     * One-based page to request. Load-more increments it before the call, a failed load-more
     * decrements it, and refresh resets it to 1.
     */
    private var pageNum=1
    /**
     * Also marks the last page: a reply shorter than this many items turns load-more off in
     * finishGetData.
     */
    private val pageSize=20

    /**
     * Keeps the empty view from being installed more than once; it is set after the first reply of
     * any kind.
     */
    private var hasEmptyView=false

    var devicenameAdapter: DeviceNameAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_name
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        initDeviceList()
        getListData()

        // Refresh re-enables load-more because an earlier short page may have switched it off.
        smartRefresh.setOnRefreshListener {
            pageNum=1
            devicenameAdapter?.loadMoreModule?.isEnableLoadMore=true
            getListData()
        }

        // The page is advanced before the request, so the fail lambda has to undo it for a retry
        // to ask for the same page again.
        devicenameAdapter?.loadMoreModule?.setOnLoadMoreListener {
            pageNum++
            getListData(false)
        }
        getListData()
    }


    /**
     * With refresh true the adapter's list is replaced; with false the page is appended.
     */
    private fun getListData(refresh:Boolean=true){
        val map = mutableMapOf<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        val url = "api/index/getUserDevices"
        // Rolls back only a load-more past page 1, so page 3 failing returns pageNum to 2. It
        // passes -1 so finishGetData stops the spinner without disabling load-more.
        val fail: (Int, String) -> Unit = { _, _ ->
            if (!refresh && pageNum > 1) pageNum--
            finishGetData(refresh, -1)
        }
        val common: () -> Unit = {
            if (!hasEmptyView){
                hasEmptyView=true
                devicenameAdapter?.setEmptyView(R.layout.empty_device)
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // cleared when the request fails; the failure is then handled on the main thread
                var tag = true
                log(url + ",\u8bf7\u6c42\u53c2\u6570:" + gson.toJson(map))
                // tryAwait runs this lambda when the request fails, and the result is then ignored
                // because tag is false.
                val result = param.toParser(object : ResponseParser<BaseListDataBean<DeviceListBean>>() {})
                        .tryAwait { error ->
                            tag = false
                            GlobalScope.launch(Dispatchers.Main) {
                                try {
                                    if (error is ParseException) {
                                        log(error.toString())
                                        // This branch is handled like an empty page: refresh
                                        // clears the list, load-more appends nothing, and a count
                                        // of 0 turns load-more off.
                                        if (error.tag) {
                                            error.getMsg()
                                            if (refresh) {
                                                devicenameAdapter?.setList(null)
                                            } else {
                                                devicenameAdapter?.addData(arrayListOf())
                                            }
                                            finishGetData(refresh, 0)
                                            common()
                                        } else {
                                            showToastDSL(error.getMsg())
                                            // Codes 401 and 210 log the user out instead of
                                            // rolling back the page or showing the empty view.
                                            if (error.getCode() != 401 && error.getCode() != 210) {
                                                fail(error.getCode(), error.getMsg())
                                                common()
                                            } else {
                                                ApiUrl.exitAppLogin()
                                            }
                                        }
                                    } else {
                                        log(error)
                                        showToastDSL(error.getMsg())
                                        fail(error.getCode(), error.getMsg())
                                        common()
                                    }
                                } catch (e: Exception) {
                                    // Cancellation is rethrown so the coroutine really stops
                                    // rather than being logged as an error.
                                    if (e is CancellationException) {
                                        throw e
                                    }
                                    log(e)
                                }
                            }
                        }
                // Reached only when the failure lambda never ran.
                if (tag) {
                    ioToMain {
                        if (refresh) {
                            devicenameAdapter?.setList(result?.obj)
                        }else{
                            devicenameAdapter?.addData(result?.obj?: arrayListOf())
                        }
                        // The item count decides the paging: 20 items keeps load-more on, 7 items
                        // switches it off, and a null obj counts as 0.
                        finishGetData(refresh,result?.obj?.size?:0)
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

    /**
     * loadCount is the number of items received, or -1 for a failure where the paging state must
     * stay as it is.
     */
    fun finishGetData(refresh: Boolean, loadCount: Int=0) {
        if (refresh) {
            smartRefresh.finishRefresh()
        } else {
            devicenameAdapter?.loadMoreModule?.loadMoreComplete()
        }
        if (loadCount==-1){
            return
        }
        // A failure returned above, so only a real short page, including an empty one, turns
        // load-more off.
        if (loadCount < pageSize) {
            devicenameAdapter?.loadMoreModule?.isEnableLoadMore = false
        }
    }

    override fun initView() {
        tv_title.text = getString(R.string.my_device)
        tv_right.text = getString(R.string.add)
        iv_back.setOnClickListener { runOnceDSL { finish() } }
    }

    override fun initAction() {
        arrayOf<View>(tv_right).forEach { view ->
            view.setOnClickListener { runOnceDSL { runOnceDSL { click(view) } } }
        }
    }

    private fun initDeviceList() {
        rv_list_device.layoutManager = LinearLayoutManager(this)
        devicenameAdapter = DeviceNameAdapter()
        rv_list_device.adapter = devicenameAdapter

        // Passes the tapped device to the detail screen as JSON under "data", or as null if it is
        // null or fails to serialize.
        devicenameAdapter?.setOnItemClickListener { _, _, position ->
            val deviceBean = devicenameAdapter!!.data[position] as DeviceListBean?
            startActivity(Intent(this,DeviceInfoActivity::class.java).apply {
                putExtra("data",
                        if (deviceBean != null) {
                            try {
                                gson.toJson(deviceBean, object : TypeToken<DeviceListBean?>() {}.type)
                            }catch (e:Exception){null}
                        } else null)
            })
        }
    }


    fun click(v: View) {
        when(v.id){
            R.id.tv_right->startActivity(Intent(this, DeviceBindSelectActivity::class.java))
        }
    }

    /**
     * Runs on the main thread; it updates the first row whose deviceId matches and redraws only
     * that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDeviceName(deviceUpdateNameBean: DeviceUpdateNameBean) {

        devicenameAdapter?.run {

            for ((index, device) in this.data.withIndex()) {
                if (device.deviceId == deviceUpdateNameBean.deviceId) {
                    device.name = deviceUpdateNameBean.deviceName
                    device.locations = deviceUpdateNameBean.deviceLocation
                    device.roomId = deviceUpdateNameBean.roomId
                    devicenameAdapter?.notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * Removes the first row whose deviceId matches the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDevice(deviceUpdateEventBean: DeviceUpdateEventBean) {

        devicenameAdapter?.run {

            for ((index, deviceBean) in this.data.withIndex()) {
                if (deviceBean.deviceId == deviceUpdateEventBean.deviceId) {
                    // The loop returns right after the removal, so it never keeps iterating over
                    // the list it just changed.
                    devicenameAdapter?.remove(deviceBean)
                    return
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
