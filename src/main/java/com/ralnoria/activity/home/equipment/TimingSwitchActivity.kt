/*
 * Shows a paged list of one device's timer switches and lets the user add, edit, toggle and delete
 * them. initView wires the adapter listeners and loads page one through initTime. Pull-to-refresh
 * resets pageNum to 1, and load-more increments it. TimeEventBus events update a matching row in
 * place or insert a new row at the top. Requests run on Dispatchers.IO inside lifecycleScope, and
 * toggle and delete wrap them in showWaiting/dismissWaiting.
 */
package com.ralnoria.activity.home.equipment

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.adapter.TimeSwitchAdapter
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.TimeBean
import com.ralnoria.bean.eventbus.TimeEventBus
import com.ralnoria.ext.getGson
import com.ralnoria.ext.showToastDSL
import com.ralnoria.view.BaseDialog
import kotlinx.android.synthetic.main.activity_timing_switch.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 定时开关
 */
class TimingSwitchActivity : BaseActivity() {
    /**
     * Filled from the "deviceId" intent extra in initData, or empty if the extra is absent. It is
     * sent with every page request and passed to new rows and to the add screen.
     */
    private var deviceId = ""
    /**
     * Also the threshold in finishGetData: load-more stays enabled only when a reported page size
     * is at least 15.
     */
    internal val pageSize = 15

    /**
     * One-based page index. It is reset on refresh, incremented before a load-more, and
     * decremented when that load-more fails, so a retry asks for the same page again.
     */
    private var pageNum = 1
    internal var isFullPage = false
    internal var adapter: TimeSwitchAdapter? = null
    override fun initData() {
        deviceId = intent.getStringExtra("deviceId") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_timing_switch
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        tv_title.setText(R.string.timed_disinfection)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = TimeSwitchAdapter()
        rv.adapter = adapter
        // Opens TimingActivity in update mode with request code 2. The tapped row is serialized to
        // JSON under "device", and a null extra is stored if serialization throws.
        adapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, TimingActivity::class.java)
            intent.putExtra("type", "update")
            intent.putExtra("device", adapter!!.data[position]?.let {
                try {
                    getGson().toJson(it, object :TypeToken<TimeBean>(){}.type)
                } catch (e: Exception) {
                    null
                }
            })
            startActivityForResult(intent, 2)
        }
        // The btn id must be registered here before the child-click listener below receives taps
        // on it.
        adapter?.addChildClickViewIds(R.id.btn)
        adapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn -> {
                    // Flips the local on/off state once the server accepted the change
                    timerSwitch(position, TimeItemToggle(this))
                }
            }
        }
        smartRefresh.setOnRefreshListener {
            pageNum = 1
            // Load-more is switched off while page one reloads, so a load-more cannot run against
            // the reset pageNum.
            adapter?.loadMoreModule?.isEnableLoadMore = false
            initTime()
        }
        // Load-more starts disabled. finishGetData turns it on once a page of at least pageSize
        // items is reported.
        adapter?.loadMoreModule?.isEnableLoadMore = false
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            pageNum++
            initTime(false)
        }
        // A long press asks for confirmation, and TimeDeleteHandler receives the row and its
        // position. Returning true consumes the long press.
        adapter?.setOnItemLongClickListener { _, _, position ->
            val bean = adapter!!.data[position]
            BaseDialog(this, getString(R.string.delete_device_timer), TimeDeleteHandler(this, bean, position)).show()
            true
        }
        initTime()
    }

    /**
     * Sends the delete request. A failure shows a toast, and the second callback closes the
     * waiting dialog. The position is forwarded so the matching row can be handled afterwards.
     */
    internal fun delSwitch(id: Long, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            postDelSwitch("api/homeDevice/deleteTimerSwitch",
                mutableMapOf("switchId" to id), false, { _, _ ->
                    showToastDSL(R.string.deletion_fails)
            }, {
                    dismissWaiting()
            }, position)
        }
    }

    /**
     * Entry point for deletion. The waiting dialog is shown once here, whichever path isUse
     * selects.
     */
    internal fun delTimer(id: Long, position: Int, isUse: Boolean) {
        showWaiting()
        if (isUse) {
            // An enabled timer is switched off before it is deleted
            // On success the waiting dialog is left open, and delSwitch closes it. It is closed
            // here only when the disable request fails.
            lifecycleScope.launch(Dispatchers.IO) {
                postDelTimer("api/homeDevice/DisableSwitch",
                    mutableMapOf("switchId" to id), true, { _, _ ->
                        dismissWaiting()
                }, null, id, position)
            }
        } else delSwitch(id, position)
    }

    override fun initAction() {
        arrayOf<View>(iv_back, btn).forEach { it.setOnClickListener(TimingSwitchClickListener(it, this)) }
    }

    /**
     * Delivered on the main thread because it edits adapter data and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(bean: TimeEventBus) {
        // For an edit, the first row with the same id gets its on/off hours, minutes and cycle
        // overwritten, and only that index is redrawn. For example, onMinute 5 becomes "5" with no
        // zero padding. If no id matches, nothing changes.
        if (!bean.isAdd) {
            adapter!!.data.forEachIndexed { index, timeBean ->
                if (bean.id == timeBean.id) {
                    timeBean.switchOnH = bean.onHour.toString()
                    timeBean.switchOnM = bean.onMinute.toString()
                    timeBean.switchOffH = bean.offHour.toString()
                    timeBean.switchOffM = bean.offMinute.toString()
                    timeBean.cycle = bean.cycle
                    adapter?.notifyItemChanged(index)
                    return
                }
            }
        } else {
            // For an addition, the row is inserted at index 0 with userId 0 and an empty
            // scheduledName.
            adapter?.addData(
                0,
                TimeBean(
                    bean.id,
                    userId = 0,
                    deviceId = deviceId,
                    scheduledName = "",
                    switchOnH = bean.onHour.toString(),
                    switchOnM = bean.onMinute.toString(),
                    switchOffH = bean.offHour.toString(),
                    switchOffM = bean.offMinute.toString(),
                    cycle = bean.cycle
                )
            )
            // Elvis binds tighter than the comparison, so a null adapter counts as size 0 and
            // btn_no stays as it is.
            if (adapter?.data?.size ?: 0 > 0) {
                btn_no.visibility = View.GONE
            }
        }
    }

    /**
     * Reached through TimingSwitchClickListener, which initAction sets up. btn opens the add
     * screen with request code 1.
     */
    internal fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back ->
                finish()
            R.id.btn -> {
                val intent = Intent(this, TimingActivity::class.java)
                intent.putExtra("type", "add")
                intent.putExtra("deviceId", deviceId)
                startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * Builds the request from the current pageNum. On failure it passes size -1 to finishGetData,
     * so the load-more flag is left untouched.
     */
    private fun initTime(refresh: Boolean = true) {
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        lifecycleScope.launch(Dispatchers.IO) {
            initTimeRequest("api/homeDevice/getTimerTask", map, true, { _, _ ->
                if (!refresh) pageNum--
                finishGetData(refresh, -1)
            }, null, this@TimingSwitchActivity, refresh)
        }
    }

    /**
     * A refresh ends through finishGetDataAfterDelay(300) on the IO dispatcher, and a load-more is
     * marked complete. For example, size 15 enables further loading and size 9 disables it.
     */
    internal fun finishGetData(refresh: Boolean, size: Int = 0) {
        if (refresh) {
            lifecycleScope.launch(Dispatchers.IO) { finishGetDataAfterDelay(300) }
        } else adapter?.loadMoreModule?.run {
            loadMoreComplete()
        }
        if (size == -1) return
        adapter?.loadMoreModule?.isEnableLoadMore = size >= pageSize
    }

    private fun timerSwitch(position: Int, block: (Boolean, Int) -> Unit) {
        showWaiting()
        val bean = adapter!!.data[position]
        val map = mutableMapOf<String, Any?>()
        // Read from the same row as bean, so the request and the later status flip refer to one
        // timer.
        map["switchId"] = adapter?.data?.get(position)?.id
        // Status 0 means off, so the request turns the timer on. Any other value turns it off.
        // The position goes back to the caller so it can update the same row after the request.
        lifecycleScope.launch(Dispatchers.IO) {
            if (bean.status == 0) {// 关
                timingSwitchPostForm1("api/homeDevice/enableSwitch", map, true, TimingSwitchTimerSwitch2(block, position), {
                    dismissWaiting()
                }, block, position)
            } else {// 开
                timingSwitchPostForm2("api/homeDevice/DisableSwitch", map, true, TimingSwitchTimerSwitch5(block, position), {
                    dismissWaiting()
                }, block, position)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initView, so events stop reaching this finished activity.
        EventBus.getDefault().unregister(this)
    }
}
