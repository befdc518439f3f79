/*
 * Runs a screen with three parts: the daily sign-in state, a paged history of point changes, and a
 * list of point tasks. initView registers for EventBus, sets up both lists and the refresh and
 * load-more handlers, then starts all three loads. Each request runs through runIO and is handed
 * this activity. Members are internal rather than private, so other code in the module can read or
 * set them. The EventBus registration made in initView lasts until onDestroy unregisters it.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnoria.R
import com.ralnoria.adapter.ClockInAdapter
import com.ralnoria.adapter.ClockInTaskAdapter
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.IntegralTaskBean
import com.ralnoria.bean.TaskBean
import com.ralnoria.bean.eventbus.MainStepEvent
import com.ralnoria.bean.eventbus.TaskEvent
import com.ralnoria.bean.welfare.SignInBean
import com.ralnoria.ext.runIO
import com.ralnoria.ext.toPxDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.getSignIn
import com.ralnoria.util.getSignInLiveData
import com.ralnoria.util.getUserLiveData
import java.text.MessageFormat
import kotlinx.android.synthetic.main.activity_clock_in.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 签到、积分任务
 */
class ClockInActivity : BaseActivity() {

    /**
     * The history page to request, starting at 1. Refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private var pageNum = 1
    private val pageSize = 10
    internal var adapter: ClockInAdapter? = null
    internal var taskAdapter: ClockInTaskAdapter? = null

    /**
     * Guards goToStep against repeated taps. goToStep clears it on entry and ignores every click
     * while it stays false.
     */
    internal var canDo = true

    /**
     * Cached sign-in state. btn2 does nothing while this is null.
     */
    internal var signInBean: SignInBean? = null

    override fun initData() {
        tv_title.text = getString(R.string.points_task)
        titlebar.setBackgroundColor(Color.TRANSPARENT)
        tv_title.setTextColor(ContextCompat.getColor(this, R.color.white))
        iv_back.setImageResource(R.drawable.ic_left)
    }

    override fun initView() {
        // Must be paired with the unregister in onDestroy; changeStatus only receives TaskEvent
        // between the two calls.
        EventBus.getDefault().register(this)
        CoilImgUtil.loadImg(this, R.mipmap.bg_daka, bg_img)
        // Labels days 1 to 7 in the same order as img_icon1 to img_icon7, which getData shows or
        // hides.
        tv_icon_des1.text = MessageFormat.format(getString(R.string.day), 1)
        tv_icon_des2.text = MessageFormat.format(getString(R.string.day), 2)
        tv_icon_des3.text = MessageFormat.format(getString(R.string.day), 3)
        tv_icon_des4.text = MessageFormat.format(getString(R.string.day), 4)
        tv_icon_des5.text = MessageFormat.format(getString(R.string.day), 5)
        tv_icon_des6.text = MessageFormat.format(getString(R.string.day), 6)
        tv_icon_des7.text = MessageFormat.format(getString(R.string.day), 7)

        rv.layoutManager = LinearLayoutManager(this)
        this.adapter = ClockInAdapter()
        rv.adapter = adapter
        rv1.layoutManager = LinearLayoutManager(this)
        this.taskAdapter = ClockInTaskAdapter()
        rv1.adapter = taskAdapter

        // Restarts at page 1 and turns load-more back on, because finishGetData may have turned it
        // off after a short page.
        smartRefresh.setOnRefreshListener {
            pageNum = 1
            adapter?.loadMoreModule?.isEnableLoadMore = true
            getRvData()
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // The page is raised before the request is sent. The failure handler lowers it again,
            // so a retry asks for the same page.
            pageNum++
            getRvData(false)
        }
        taskAdapter?.let {
            it.addChildClickViewIds(R.id.btn)
            it.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
                if (view.id == R.id.btn) {
                    // position indexes taskAdapter.data. Finished tasks return early, so goToStep
                    // only sees unfinished ones.
                    val bean = taskAdapter!!.data[position]
                    if (bean.done) {
                        //判断任务是否已完成
                        return@setOnItemChildClickListener
                    }
                    goToStep(bean)
                }
            }
        }
        // post runs after layout, so ll_bg.height is already measured. Example: a height of 800 px
        // where toPxDSL gives 100 for 50 and 320 for 160 yields nh = 300. Since 300 < 320, rv1
        // gets a fixed height of 300. If nh is at least 160 converted, the layout is left alone.
        ll_bg.post {
            val nh = ll_bg.height / 2 - 50.toPxDSL().toInt()
            if (nh < 160.toPxDSL()) {
                // A width of 0 with left and right tied to 0, the parent id, makes rv1 stretch
                // between the parent's edges.
                val lp = ConstraintLayout.LayoutParams(0, nh)
                lp.topToBottom = R.id.view5
                lp.leftToLeft = 0
                lp.rightToRight = 0
                val margin = 7.toPxDSL().toInt()
                val margin2 = 15.toPxDSL().toInt()
                lp.setMargins(margin2, margin, margin2, 0)
                rv1.layoutParams = lp
            }
        }

        // 接收个人信息
        getUserLiveData(this) {
            // A null integral shows as 0.
            tv_num.text = (it.integral ?: 0).toString()
        }
        getData()
        getRvData()
        getTask()
    }

    override fun initAction() {
        arrayOf<View>(iv_back, btn, btn2).forEach {
            it.setOnClickListener(ClockInClickListener(it, this))
        }
    }

    private fun getData() {
        // When nothing is cached, the record is requested and this call returns without observing
        // the sign-in live data.
        signInBean = getSignIn()
        if (signInBean == null) {
            showWaiting()
            runIO { requestClockInData("api/welfare/getSignInRecord", null, true, null) { dismissWaiting() } }
            return
        }
        getSignInLiveData(this) {
            signInBean = it
            // Shows only the first loop icons. For example, loop 3 makes icons 1 to 3 visible and
            // 4 to 7 gone, because p is compared before it is incremented. A loop of 0 hides them
            // all.
            showOrHide(it.isSignIn ?: 0)
            (it.loop ?: 0).let { loop ->
                var p = 0
                arrayOf(
                    img_icon1,
                    img_icon2,
                    img_icon3,
                    img_icon4,
                    img_icon5,
                    img_icon6,
                    img_icon7
                ).forEach { imageView ->
                    if (p++ < loop) {
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 获取积分任务
     */
    private fun getTask() {
        showWaiting()
        runIO { getTaskRequest("api/user/getIntegralTask", null, true, null, { dismissWaiting() }, this@ClockInActivity) }
    }

    suspend fun clockInActivityTask(bean: IntegralTaskBean?) = ClockInTaskLoader(bean, this).load()

    /**
     * 获取积分变化历史记录
     */
    private fun getRvData(isRefresh: Boolean = true) {
        val map = mutableMapOf<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        runIO {
            // The failure lambda undoes the page increment on load-more, then passes -1 so
            // finishGetData only stops the spinner.
            postRvDataRequest("api/user/getIntRecordList", map, true, { _, _ ->
                if (!isRefresh) pageNum--
                finishGetData(isRefresh, -1)
            }, null, isRefresh, this@ClockInActivity)
        }
    }

    /**
     * 数据返回完成
     * @param status 返回的条数，-1 表示请求失败
     */
    internal fun finishGetData(isRefresh: Boolean, status:Int = 0) {
        // status is the number of rows returned, or -1 on failure. The default of 0 counts as an
        // empty page.
        if (isRefresh) {
            smartRefresh.finishRefresh()
        } else {
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        if (status == -1) {
            return
        }
        // Fewer rows than pageSize marks the last page. For example, 7 < 10 turns load-more off,
        // while exactly 10 leaves it on.
        if (status < pageSize) {
            adapter?.loadMoreModule?.isEnableLoadMore = false
        }
    }

    internal fun click(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn2 -> {
                if (signInBean == null) {
                    return
                }
                // Sends loop as is and a score that ContentUtil.getIntegral computes from loopNum.
                // The lambda given to the request switches to the signed-in buttons.
                val map = mutableMapOf("loop" to signInBean!!.loop)
                map["score"] = ContentUtil.getIntegral(signInBean!!.loopNum)
                runIO {
                    ClockInActivityPostRequest("api/welfare/signIn", map, true, null, {
                        showOrHide(1)
                    }, this@ClockInActivity).send()
                }
            }
            R.id.btn -> {
                val intent = Intent(this, SelectMedalActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * For 0, btn becomes INVISIBLE, so it keeps its space, and btn2 shows. Any other value shows
     * btn and removes btn2.
     */
    internal fun showOrHide(type: Int) { // 0表示未签到，1表示已签到
        if (type == 0) {
            btn.visibility = View.INVISIBLE
            btn2.visibility = View.VISIBLE
        } else {
            btn.visibility = View.VISIBLE
            btn2.visibility = View.GONE
        }
    }

    /**
     * 执行积分任务，已完成则提交，未完成则跳转去做任务

    任务序号：0 计时任务
    1 报告任务
    2 文章任务
    3 勋章任务
     */
    private fun goToStep(task: TaskBean) {
        if (!canDo) {
            return
        }
        canDo = false
        // Indexes 1 to 3 check their SpUtil flag and submit taskType index + 1 with 5 points; for
        // example, index 2 with isEssay true submits type 3. Index 0 submits type 1 with 20 points
        // only when isTime is set. Other indexes do nothing, yet the delay below still starts.
        when (task.index) {
            1, 2, 3 -> {
                val done = when (task.index) {
                    1 -> SpUtil.getBoolean("isReport", false)
                    2 -> SpUtil.getBoolean("isEssay", false)
                    else -> SpUtil.getBoolean("isMedal", false)
                }
                if (done) {
                    submitTask(task.index + 1, 5)
                } else {
                    if (task.index == 3) {
                        val intent = Intent(this, SelectMedalActivity::class.java)
                        startActivity(intent)
                    } else {
                        // Closes this screen first, then posts MainStepEvent with the same index +
                        // 1 numbering used for submission.
                        finish()
                        EventBus.getDefault().post(MainStepEvent(task.index + 1))
                    }
                }
            }
            0 -> {
                if (SpUtil.getBoolean("isTime", false)) {
                    submitTask(1, 20)
                }
            }
        }
        // 延时后允许再次点击
        runIO { runGoToStepDelay(this@ClockInActivity, 800) }
    }

    /**
     * 提交任务
     * @param type 任务类型
     * @param integral 奖励积分
     */
    private fun submitTask(type: Int, integral: Int) {
        // The waiting dialog is dismissed by the lambda passed to the request.
        showWaiting()
        val map = mutableMapOf<String, Any>()
        map["taskType"] = type
        map["integral"] = integral
        runIO { postClockInSubmitTask("api/user/doneTask", map, true, null, { dismissWaiting() }, this@ClockInActivity, type) }
    }

    /**
     * 改变勋章状态
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeStatus(bean: TaskEvent) {
        // Only when tag is true does it redraw the task row at adapter position 3.
        if (bean.tag) {
            //获得了一枚勋章,修改勋章状态
            taskAdapter?.let {
                it.notifyItemChanged(3)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy, so no later TaskEvent reaches this finished screen.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_clock_in

}
