/*
 * Shows a seven-day sign-in strip, a sign-in button or a medal button, and a paged article list.
 * initView wires the list, pull-to-refresh and load-more, and initNetData starts the first sign-in
 * and list requests only once. pageNum is shared state: refresh resets it to 1, load-more raises
 * it, and the getData callback lowers it again for load-more. finishGetData ends the refresh or
 * load-more animation and turns load-more off once a page is shorter than pageSize. The EventBus
 * registration in initView is undone in onDestroy, and addView raises one article's view count.
 */
package com.ralnoria.fragment.welfare

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.mine.SelectMedalActivity
import com.ralnoria.activity.web.welfare.InformationActivity
import com.ralnoria.adapter.WelfareAdapter
import com.ralnoria.base.BaseFragment
import com.ralnoria.bean.InformationBean
import com.ralnoria.bean.eventbus.EventAddViewInfo
import com.ralnoria.bean.welfare.SignInBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.clickDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.runIO
import com.ralnoria.ext.log
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.getSignInLiveData
import java.text.MessageFormat
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.fragment_portable.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelfareFragment : BaseFragment() {
    //签到数据bean
    var signInBean: SignInBean? = null

    var adapter: WelfareAdapter? = null

    /**
     * Starts at 1; refresh sets it back to 1, and load-more raises it before the request is sent.
     */
    private var pageNum = 1
    private val pageSize = 10
    /**
     * True until the first initNetData call, which clears it so later calls return at once.
     */
    private var initNet = true

    override fun initView() {
        EventBus.getDefault().register(this)
        CoilImgUtil.loadImg(MyApplication.context, R.mipmap.bg_welfare_center, bg_img)

        // Each label fills the day string pattern with its own day number, from 1 to 7.
        tv_icon_des1.text = MessageFormat.format(getString(R.string.day), 1)
        tv_icon_des2.text = MessageFormat.format(getString(R.string.day), 2)
        tv_icon_des3.text = MessageFormat.format(getString(R.string.day), 3)
        tv_icon_des4.text = MessageFormat.format(getString(R.string.day), 4)
        tv_icon_des5.text = MessageFormat.format(getString(R.string.day), 5)
        tv_icon_des6.text = MessageFormat.format(getString(R.string.day), 6)
        tv_icon_des7.text = MessageFormat.format(getString(R.string.day), 7)

        rv.layoutManager = LinearLayoutManager(rv.context)
        adapter = WelfareAdapter()
        rv.adapter = adapter

        adapter?.setOnItemClickListener { _, _, position ->
            goToDetail(position)
        }

        // Load-more is turned back on here because finishGetData may have turned it off after a
        // short page.
        smartRefresh.setOnRefreshListener {
            pageNum = 1
            adapter?.loadMoreModule?.isEnableLoadMore = true
            getData()
        }
        // getData(false) marks the request as load-more, so its callback can lower pageNum again.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            pageNum++
            getData(false)
        }
    }

    fun initNetData() {
        if (!initNet)
            return
        initNet = false
        getSignInData()
        getData()
    }

    //获取签到数据
    private fun getSignInData() {
        showWaiting()
        runIO {
            // The callback hands this fragment to SignInLiveDataObserver and closes the waiting
            // view shown just above.
            requestSignInData("api/welfare/getSignInRecord", null, true, { _, _ ->
                getSignInLiveData(block = SignInLiveDataObserver(this@WelfareFragment))
                dismissWaiting()
            }, null)
        }
    }

    //跳转文章详情页
    private fun goToDetail(position: Int) {
        startActivity(Intent(context, InformationActivity::class.java).apply {
            val bean = adapter!!.data[position]
            // Stays null if Gson throws, so the "data" extra is then null.
            var json: String? = null
            bean?.let {
                try {
                    json = gson
                        .toJson(bean, object : TypeToken<InformationBean>() {}.type)
                } catch (_: Exception) {
                }
            }
            putExtra("data", json)
        })
    }

    //签到 / 选择勋章按钮点击
    private fun click(v: View) {
        when (v.id) {
            R.id.btn -> {
                signInBean ?: return
                // A null loop is sent as 0; score comes from ContentUtil.getIntegral of loopNum.
                val data = mutableMapOf<String, Any>(
                    "loop" to (signInBean!!.loop ?: 0),
                    "score" to ContentUtil.getIntegral(signInBean!!.loopNum),//签到得的积分
                )
                runIO {
                    // After the post, the sign-in record is fetched again.
                    postClickUrlFormData("api/welfare/signIn", data) {
                        getSignInData()
                    }
                }
            }

            R.id.btn2 -> {
                startActivity(Intent(context, SelectMedalActivity::class.java))
            }
        }
    }

    //显示 or 隐藏按钮
    fun showOrHide(tag: Int) {
        // Tag 0 hides btn but keeps its space and shows btn2; any other tag shows btn and removes
        // btn2 from the layout.
        if (tag == 0) {
            btn.visibility = View.INVISIBLE
            btn2.visibility = View.VISIBLE
        } else {
            btn.visibility = View.VISIBLE
            btn2.visibility = View.GONE
        }
    }

    private fun getData(refresh: Boolean = true) {
        val data = mutableMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to pageSize,
        )
        runIO {
            // For load-more, the callback lowers pageNum so the next load-more asks for the same
            // page again, and it passes -1 so finishGetData only stops the animation.
            requestGetData(
                "api/welfare/essayList",
                data,
                true,
                { _, _ ->
                    if (!refresh) pageNum--
                    finishGetData(refresh, -1)
                },
                null,
                refresh
            )
        }
    }

    //结束数据加载
    fun finishGetData(refresh: Boolean, size: Int = 0) {
        if (refresh)
            smartRefresh.finishRefresh()
        else
            adapter?.loadMoreModule?.loadMoreComplete()

        // With -1, the load-more state is left unchanged.
        if (size == -1)
            return
        // With pageSize 10, a page of 7 items turns load-more off, and a page of 10 items leaves
        // it on.
        if (size < pageSize)
            adapter?.loadMoreModule?.isEnableLoadMore = false
    }

    //销毁
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //对应文章浏览量加一
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addView(event: EventAddViewInfo) {
        // The search runs on the IO dispatcher, and the view-count change and redraw run through
        // ioToMain. The break stops after the first item with a matching id.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                for ((index, bean) in adapter!!.data.withIndex()) {
                    if (bean.id == event.id) {
                        ioToMain {
                            adapter!!.data[index].run { view = (adapter!!.data[index].view ?: 0) + 1 }
                            adapter?.notifyItemChanged(index)
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                // Cancellation is thrown again so the coroutine can stop; any other error is only
                // logged.
                if (e is CancellationException)
                    throw e
                log(e)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_portable
    }

    override fun initData() {
    }

    override fun initAction() {
        // Both buttons go to click, which chooses the action by view id.
        clickDSL(btn, btn2) { click(it) }
    }
}
