/*
 * Runs a home screen with two tabs: a paged list of the user's devices in rv and a list of rooms
 * in rv1, plus a horizontal strip of selectable type labels. initView builds the adapters, sets
 * the refresh, load-more and click handlers, and starts the first requests, while the type field
 * decides which list a pull-to-refresh reloads. The public methods below change single device rows
 * in place. openOrCloseOperate keeps userBean.workingNum and the title text in line with each
 * row's on or off change.
 */
package com.ralnoria.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.home.aerosol.AerosolDetActivity
import com.ralnoria.activity.home.device.DeviceBindSelectActivity
import com.ralnoria.activity.home.device.DeviceInfoActivity
import com.ralnoria.activity.home.space.SpaceDievceActivity
import com.ralnoria.adapter.DeviceTypeAdapter
import com.ralnoria.adapter.HomeAdapter
import com.ralnoria.adapter.SpaceAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseFragment
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.bean.UserBean
import com.ralnoria.bean.eventbus.ClickSlideEventBus
import com.ralnoria.bean.eventbus.DeviceUpdateModeBean
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.bean.eventbus.OnenetStatusEventBus
import com.ralnoria.ext.getGson
import com.ralnoria.ext.runMainDelay
import com.ralnoria.ext.updateHomeLiveData
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.getUserLiveData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.text.MessageFormat
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment() {
    /**
     * One-based page index of the device list. A refresh sets it back to 1 and load-more raises
     * it. A failed load-more lowers it again so that the same page is requested on the next try.
     */
    private var pageNum = 1
    var adapter: HomeAdapter? = null
    /**
     * Page size sent with each device request. finishGetData also uses it to tell when the last
     * page has arrived.
     */
    private var pageSize = 10
    /**
     * 1 while the device tab is shown and 2 while the space tab is shown. It picks what
     * pull-to-refresh reloads, and load-more only pages when it is 1.
     */
    private var type = 1

    var spaceAdapter: SpaceAdapter? = null
    /**
     * The code below only ever sets this back to 1, and spaceAdapter has no load-more listener, so
     * each room request asks for the first page of up to 30.
     */
    private var space_pageNum = 1
    private var space_pageSize = 30
    /**
     * Set by the user live data in initView. Its workingNum is the counter that openOrCloseOperate
     * moves up and down.
     */
    var userBean: UserBean? = null

    private var typeAdapter: DeviceTypeAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {
    }

    /**
     * All five views send their clicks to onViewClicked, which branches on the view id.
     */
    override fun initAction() {
        listOf<View>(
            requireView().findViewById(R.id.iv_add_equiment),
            requireView().findViewById(R.id.btn_add),
            requireView().findViewById(R.id.btn_status),
            requireView().findViewById<TextView>(R.id.tv_equipment),
            requireView().findViewById<TextView>(R.id.tv_space)
        ).forEach { view ->
            view.setOnClickListener { onViewClicked(view) }
        }
    }

    /**
     * The two tab branches swap colours and backgrounds between tv_equipment and tv_space, show
     * one list and hide the other, and show btn_status only on the device tab.
     */
    fun onViewClicked(view: View) {
        if (view.id == R.id.tv_equipment) {
            type = 1
            requireView().findViewById<TextView>(R.id.tv_equipment).setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.tv_equipment)
                .setBackgroundResource(R.drawable.round_green_15)
            requireView().findViewById<TextView>(R.id.tv_space).setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.textblack
                )
            )
            requireView().findViewById<TextView>(R.id.tv_space)
                .setBackgroundResource(R.drawable.round_gray_15)
            requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv1).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.btn_status).visibility = View.VISIBLE
            // On the device tab, the empty placeholder btn_no is shown only when the device
            // adapter has no rows.
            if (adapter?.data?.size!! > 0) {
                requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility = View.VISIBLE
            }
        } else if (view.id == R.id.tv_space) {
            type = 2
            requireView().findViewById<TextView>(R.id.tv_equipment).setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.textblack
                )
            )
            requireView().findViewById<TextView>(R.id.tv_equipment)
                .setBackgroundResource(R.drawable.round_gray_15)
            requireView().findViewById<TextView>(R.id.tv_space).setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.white
                )
            )
            requireView().findViewById<TextView>(R.id.tv_space)
                .setBackgroundResource(R.drawable.round_green_15)
            requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv1).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.btn_status).visibility = View.GONE
            // The placeholder stays hidden on the space tab, however many rooms there are.
            requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility = View.GONE
        } else if (view.id == R.id.btn_add || view.id == R.id.iv_add_equiment) {
            startActivity(Intent(context, DeviceBindSelectActivity::class.java))
        } else if (view.id == R.id.btn_status) {
            // Once canClick is false, every later tap on btn_status returns here without doing
            // anything.
            if (!canClick) {
                return
            }
            canClick = false
            updateHomeLiveData(4)
            lifecycleScope.launch { runMainDelay(300) }
        }
    }

    /**
     * Guard flag read and cleared by the btn_status branch of onViewClicked.
     */
    var canClick: Boolean = true

    override fun initView() {
        getUserLiveData {
            this.userBean = it
        }

        // A stored flag of false, which is the default, makes btn_status selected. A selected
        // btn_status means rv starts with a single-column linear layout instead of the two-column
        // grid.
        val statusView = SpUtil.getBoolean("main_show_grid", false)
        requireView().findViewById<ImageView>(R.id.btn_status).isSelected = !statusView

        requireView().findViewById<RecyclerView>(R.id.rv_type).let {
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            typeAdapter = DeviceTypeAdapter()
            it.adapter = typeAdapter
            // The strip's items are string resource ids. Tapping one passes its position to the
            // adapter's select.
            typeAdapter?.setOnItemClickListener { _, _, position ->
                typeAdapter!!.select(position)
            }
            typeAdapter?.setList(
                mutableListOf(
                    R.string.novel_coronavirus,
                    R.string.air_bacteria,
                    R.string.human_coronavirus,
                    R.string.H1N1_virus,
                    R.string.Staphylococcus_albicans
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv).let {
            // This depends on the selection set just above from the stored flag, so these two
            // steps must stay in this order.
            it.layoutManager = if (requireView().findViewById<ImageView>(R.id.btn_status).isSelected) {
                LinearLayoutManager(it.context)
            } else {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }
            adapter = HomeAdapter()
            it.adapter = adapter
        }

        requireView().findViewById<RecyclerView>(R.id.rv1).let {
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            spaceAdapter = SpaceAdapter()
            it.adapter = spaceAdapter
        }

        getBannerData()

        // A position with no item is ignored. Otherwise the item's dataType chooses the detail
        // screen in goToDetail.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position) ?: return@setOnItemClickListener
            goToDetail(item.dataType, position)
        }
        // Load-more is switched back on before reloading, because finishGetData may have switched
        // it off after a short page. The device tab also refreshes the working-device count.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            if (type == 1) {
                pageNum = 1
                adapter?.loadMoreModule?.isEnableLoadMore = true
                getEquipmentListData()
                updateWorkingNum()
            } else {
                space_pageNum = 1
                spaceAdapter?.loadMoreModule?.isEnableLoadMore = true
                getSpaceListData()
            }
        }
        // Only the device tab pages. The request is sent with refresh false, so a failure makes it
        // undo this increment.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (type == 1) {
                pageNum++
                getEquipmentListData(false)
            }
        }

        // Opens the room's device screen, passing the room name and the roomId as a string.
        spaceAdapter?.setOnItemClickListener { _, _, position ->
            val i = Intent(context, SpaceDievceActivity::class.java)
            i.putExtra("name", spaceAdapter?.data?.get(position)?.roomName)
            i.putExtra("roomId", spaceAdapter?.data?.get(position)?.roomId.toString())
            startActivity(i)
        }

        // The first load requests both lists and the working count, whatever tab is shown.
        getEquipmentListData()
        getSpaceListData()
        updateWorkingNum()
    }

    private fun getBannerData() {
        lifecycleScope.launch { loadBannerData("api/index/getBanners", null, true) }
    }

    /**
     * Resets both lists to their first page, switches load-more back on and reloads both, together
     * with the working count.
     */
    fun onNewData() {
        updateWorkingNum()

        pageNum = 1
        adapter?.loadMoreModule?.isEnableLoadMore = true
        getEquipmentListData()

        space_pageNum = 1
        spaceAdapter?.loadMoreModule?.isEnableLoadMore = true
        getSpaceListData()
    }

    /**
     * refresh true asks for the first page and false asks for the next one. Example: pageNum is 2
     * and a load-more raises it to 3. If that request fails, the callback sets it back to 2 and
     * passes -1, which only stops the spinner.
     */
    private fun getEquipmentListData(refresh: Boolean = true) {
        val map = mutableMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to pageSize
        )
        lifecycleScope.launch { requestEquipmentList("api/index/getUserDevices", map, true, { _, _ ->
            if (!refresh) pageNum--
            finishGetData(refresh, -1)
        }, refresh = refresh) }
    }

    /**
     * On failure this only ends the spinner. refresh is passed through, but nothing in this file
     * calls it with false.
     */
    private fun getSpaceListData(refresh: Boolean = true) {
        val map = mutableMapOf<String, Any>(
            "pageNum" to space_pageNum,
            "pageSize" to space_pageSize
        )
        lifecycleScope.launch { postSpaceList("api/index/getUserRooms", map, true, { _, _ ->
            finishGetData(refresh, -1)
        }, null, refresh) }
    }

    /**
     * A size of -1 only ends the refresh or load-more spinner. Any other size below pageSize turns
     * load-more off, so with pageSize 10 a page of 7 ends paging. Both list requests here pass -1
     * on failure.
     */
    fun finishGetData(refresh: Boolean, size: Int = 0) {
        // A refresh passes its finish call to runMainDelay(300). A load-more is marked complete
        // right away, and only on the device adapter.
        if (refresh) {
            runMainDelay(300) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            }
        } else {
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        if(size==-1){
            return;
        }
        // The size is always compared with the device page size, and only the device list's
        // load-more is changed, even when a room request calls this.
        if (size < pageSize) {
            adapter?.loadMoreModule?.isEnableLoadMore = false
        }
    }

    /**
     * Requests the working-device count and passes this fragment along with it.
     */
    private fun updateWorkingNum() {
        //设备工作状态数量
        lifecycleScope.launch { updateWorkingNumRequest(
            "api/index/workingDeviceNum", null, true,
            fragment = this@HomeFragment
        ) }
    }

    /**
     * dataType 3 opens AerosolDetActivity and every other value opens DeviceInfoActivity. Both get
     * the row as JSON under "data", and the extra is null if Gson throws.
     */
    private fun goToDetail(dataType: Int, position: Int) {
        if (dataType == 3) {
            val i = Intent(context, AerosolDetActivity::class.java)
            val item = adapter!!.data[position]
            i.putExtra("data", try {
                getGson().toJson(item, object : TypeToken<DeviceListBean>() {}.type)
            } catch (e: Exception) {
                null
            })
            startActivity(i)
        } else {
            val i = Intent(context, DeviceInfoActivity::class.java)
            val item = adapter!!.data[position]
            i.putExtra("data", try {
                getGson().toJson(item, object : TypeToken<DeviceListBean>() {}.type)
            } catch (e: Exception) {
                null
            })
            startActivity(i)
        }
    }

    /**
     * Only the first row whose deviceId matches is changed. return@apply leaves the whole apply
     * block at that point, so the scan stops there. The room list is then reloaded from its first
     * page whether or not a row matched.
     */
    fun updateDeviceName(deviceUpdateNameBean: DeviceUpdateNameBean) {
        adapter?.apply {
            var position = -1
            data.forEachIndexed { index, bean ->
                if (position == -1 && bean.deviceId == deviceUpdateNameBean.deviceId) {
                    position = index
                    bean.name = deviceUpdateNameBean.deviceName
                    bean.locations = deviceUpdateNameBean.deviceLocation
                    bean.roomId = deviceUpdateNameBean.roomId
                    notifyItemChanged(index)
                    return@apply
                }
            }
        }
        space_pageNum = 1
        spaceAdapter?.loadMoreModule?.isEnableLoadMore = true
        getSpaceListData()
    }

    /**
     * Same lookup as updateDeviceName, but only the first matching row's mode is changed and
     * redrawn, and no list is reloaded.
     */
    fun updateDeviceMode(deviceUpdateModeBean: DeviceUpdateModeBean, mode: String) {
        adapter?.apply {
            var position = -1
            data.forEachIndexed { index, bean ->
                if (position == -1 && bean.deviceId == deviceUpdateModeBean.deviceId) {
                    position = index
                    bean.mode = mode
                    notifyItemChanged(index)
                    return@apply
                }
            }
        }
    }

    /**
     * bean.position indexes the device adapter directly. For dataType 2 or 6 the switch call gets
     * "1" to open or "0" to close. Every other dataType goes to deviceOnOffOperate with
     * bean.status and an action of 0 to open or 2 to close. Both callbacks apply the change
     * locally, using the current time as the finish time.
     */
    fun clickSlide(bean: ClickSlideEventBus) {
        val position = bean.position
        val data = adapter!!.data[position]
        when (bean.dataType) {
            2, 6 -> {
                ContentUtil.deviceSwitch(
                    activity as MainActivity, data.deviceId, if (bean.isOpen) "1" else "0"
                ) {
                    openOrCloseOperate(
                        bean.isOpen, System.currentTimeMillis(), data, position
                    )
                }
            }
            else -> {
                ContentUtil.deviceOnOffOperate(
                    activity as MainActivity, bean.status, if (bean.isOpen) 0 else 2,
                    data.deviceId
                ) {
                    openOrCloseOperate(
                        bean.isOpen, System.currentTimeMillis(), data, position
                    )
                }
            }
        }
    }

    /**
     * Finds the row by deviceId and does nothing if none matches. Any exception thrown during the
     * lookup or the row update is caught and ignored.
     */
    fun onenetStatus(bean: OnenetStatusEventBus) {
        try {
            val index = adapter!!.data.indexOfFirst {
                it.deviceId == bean.deviceId
            }
            if (index != -1) {
                openOrCloseOperate(
                    bean.isOpen, bean.finishTime, adapter!!.data[index], index, bean.status
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Here a status of 1 means the device is stopped. Example: workingNum is 2 and a row has
     * status 1 and itemType 0. Opening it gives num 3, itemType 1, status 2 by default and
     * workingTime 0. Closing it again gives num 2, status 1 and itemType 0. itemType moves between
     * 0 and 1 or between 2 and 3.
     */
    private fun openOrCloseOperate(
        isOpen: Boolean, finishTime: Long?, data: DeviceListBean, position: Int,
        status: Int = 2
    ) {
        // Starts from 0 when userBean is null. In that case the write-back further down is
        // skipped, but the title still shows num.
        var num = userBean?.workingNum ?: 0
        if (isOpen) {
            if (data.status != null && data.status == 1) {

                ++num
                if (data.itemType == 0) {
                    data.itemType = 1
                } else {
                    data.itemType = 3
                }
            }
            data.status = status
            data.workingTime = 0L
        } else {
            // Closing a row that already has status 1 leaves the count alone. Any other status
            // counts as working and lowers it by one.
            if (data.status != null && data.status == 1) {
            } else {
                --num
            }
            data.status = 1
            data.finishTime = finishTime
            if (data.itemType == 1) {
                data.itemType = 0
            } else {
                data.itemType = 2
            }
        }
        // Clamped so that a close without a matching open never shows a negative count.
        if (num < 0) {
            num = 0
        }
        userBean?.workingNum = num
        adapter?.notifyItemChanged(position)

        requireView().findViewById<TextView>(R.id.title).text =
            MessageFormat.format(getString(R.string.disinfection_running), num)
    }

    /**
     * Removes only the first row whose deviceId matches. It then asks for the working count again
     * and shows the placeholder only if the adapter exists and is now empty.
     */
    fun removeDevice(deviceId: String) {
        adapter?.apply {
            data.firstOrNull {
                it.deviceId == deviceId
            }?.let {
                this.remove(it)
                return@apply
            }
        }
        updateWorkingNum()
        val isNoDevice = adapter?.data?.size == 0
        requireView().findViewById<ConstraintLayout>(R.id.btn_no).visibility =
            if (isNoDevice) View.VISIBLE else View.GONE
    }

    /**
     * Each call adds 60 to the workingTime of every dataType 0 row whose status is not 1, taking a
     * null time as 0. Example: 120 becomes 180. position follows the row index so that only those
     * rows are redrawn.
     */
    fun loopTime() {
        adapter?.apply {
            var position = -1
            data.forEach {
                ++position
                if (it.dataType == 0 &&
                    (it.status == null || it.status != 1)
                ) {
                    it.workingTime = (it.workingTime ?: 0L) + 60
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Reads btn_status: selected means a single-column list and otherwise a two-column grid. The
     * adapter's view mode is switched before the matching layout manager is set on rv.
     */
    fun showLayout() {
        if (requireView().findViewById<ImageView>(R.id.btn_status).isSelected) {
            adapter?.changeListView()
            requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
                LinearLayoutManager(context)
        } else {
            adapter?.changeGridView()
            requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }
}
