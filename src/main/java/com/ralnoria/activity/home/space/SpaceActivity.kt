/*
 * Shows a paged list of the user's spaces, with pull-to-refresh, load-more paging and a bottom
 * dialog for adding a new space. initView wires the refresh and load-more listeners to
 * getSpaceListData. That method posts pageNum and pageSize from an IO coroutine and passes the
 * result to showList on the main thread. pageNum is shared state: refresh resets it to 1,
 * load-more increments it, and a failed load-more decrements it again. finishGetData stops the
 * refresh or load-more indicator and disables load-more once a page returns fewer than pageSize
 * items. Adding a space or clicking an item posts a HomeUpdateBean event and reloads from page 1.
 */
package com.ralnoria.activity.home.space

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnoria.R
import com.ralnoria.adapter.ManageSpaceAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.HomeUpdateBean
import com.ralnoria.bean.SpaceBean
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.view.BottomTextDialog
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_space.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class SpaceActivity : BaseActivity() {
    /**
     * Created in initView; every later use goes through safe calls.
     */
    var adapter: ManageSpaceAdapter? = null
    private var name = ""
    /**
     * One-based page index sent to the server; it only moves forward on load-more and goes back to
     * 1 on refresh.
     */
    private var pageNum = 1
    /**
     * Also the end-of-data threshold in finishGetData: a page shorter than this means nothing more
     * to load.
     */
    private var pageSize = 20
    override fun getLayoutId(): Int {
        return R.layout.activity_space
    }

    override fun initView() {
        tv_title.setText(R.string.space_management)
        rv.layoutManager = LinearLayoutManager(rv.context)
        //设置Adapter
        adapter = ManageSpaceAdapter()
        rv.adapter = adapter

        //刷新
        smartRefresh.setOnRefreshListener {
            // Load-more is enabled again because finishGetData may have disabled it after a short
            // last page.
            pageNum = 1
            adapter?.loadMoreModule?.isEnableLoadMore = true
            getSpaceListData()
        }
        //上拉加载更多
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // The page advances before the request; the fail handler rolls it back so a retry asks
            // for the same page.
            pageNum++
            getSpaceListData(false)
        }

        adapter?.setOnItemClick {
            // Subscribers of HomeUpdateBean are notified first, then this list reloads from page
            // 1.
            EventBus.getDefault().post(HomeUpdateBean(""))
            refresh()
        }

        getSpaceListData()
    }

    override fun initData() {}
    override fun initAction() {
        // All three views are routed to onViewClicked, which dispatches on the view id.
        val views = arrayOf<View>(iv_back, tv_add, tv_hint_no2)
        for (view in views) {
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_add,
            R.id.tv_hint_no2 -> {
                // The dialog callback returns a name and an address, which addRoom sends as
                // location and address.
                val dialog = BottomTextDialog(this, getString(R.string.add_space), "", "") { name, address ->
                    addRoom(name, address)
                }
                dialog.show()
            }
        }
    }

    /**
     * 房间列表
     */
    private fun getSpaceListData(refresh: Boolean = true) {
        // These values are sent as form fields.
        val map = mutableMapOf<String, Any>()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        val url = "api/index/getUserRooms"
        val showToast = true
        val common: (() -> Unit)? = null
        // On load-more the page is stepped back; size -1 tells finishGetData to stop the
        // indicators without touching the load-more flag.
        val fail: (Int, String) -> Unit = { _, _ ->
            if (!refresh) {
                pageNum--
            }
            finishGetData(refresh, -1)
        }

        // 更新列表,请求被标记为成功但没有数据时 list 为 null
        fun showList(list: List<SpaceBean>?) {
            // A refresh replaces the whole list, and btn_no is shown only when the result is
            // empty.
            if (refresh) {
                adapter?.setList(list)
                if (adapter?.data?.size == 0) {
                    btn_no.visibility = View.VISIBLE
                } else {
                    btn_no.visibility = View.GONE
                }
            } else {
                // A null page appends nothing.
                adapter?.addData(list ?: mutableListOf())
            }
            // tv_add is visible only while at least one item is listed.
            if (adapter?.data?.size!! > 0) {
                tv_add.visibility = View.VISIBLE
            } else {
                tv_add.visibility = View.GONE
            }
            // For example, with pageSize 20 a page of 7 items gives 7 < 20 and disables load-more;
            // a null list counts as 0 and disables it too.
            finishGetData(refresh, list?.size ?: 0)
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // Stays true only if tryAwait's error callback did not run, meaning result holds
                // the parsed page.
                var tag = true
                log(url + ",\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map))
                // On failure the lambda receives the throwable and the UI handling is moved to the
                // main thread.
                val result = param.toParser(object : ResponseParser<List<SpaceBean>>() {}).tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                // A ParseException with tag set is handled like a successful
                                // response with no data.
                                if (it.tag) {
                                    it.getMsg()
                                    showList(null)
                                    common?.invoke()
                                } else {
                                    if (showToast) {
                                        showToastDSL(it.getMsg())
                                    }
                                    // Codes 401 and 210 call ApiUrl.exitAppLogin instead of fail,
                                    // so in that case pageNum is not rolled back and the
                                    // indicators are not stopped.
                                    if (it.getCode() != 401 && it.getCode() != 210) {
                                        fail(it.getCode(), it.getMsg())
                                        common?.invoke()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                if (showToast) {
                                    showToastDSL(it.getMsg())
                                }
                                fail(it.getCode(), it.getMsg())
                                common?.invoke()
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so coroutine cancellation propagates; any
                            // other exception is only logged.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                // Success path: the list update has to run on the main thread.
                if (tag) {
                    ioToMain {
                        showList(result)
                        common?.invoke()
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

    private fun addRoom(name: String, address: String) {
        //创建添加房间接口

        val map = mutableMapOf<String, Any?>()
        // The dialog's first value is stored under "location".
        map["location"] = name
        map["address"] = address
        // Null when SpUtil.getUser() returns no user.
        map["userId"] = SpUtil.getUser()?.id
        val url = "api/index/addRoom"
        val showToast = true
        val common: (() -> Unit)? = null
        val fail: (Int, String) -> Unit = { _, _ -> }

        fun onRoomAdded() {
            showToastDSL(R.string.success)
            EventBus.getDefault().post(HomeUpdateBean(""))
            refresh()
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Sent as a JSON body, unlike the form-encoded list request.
                val param = RxHttp.postBody(url)
                    .setBody(getGson().toJson(map), "application/json; charset=utf-8".toMediaType())
                var tag = true
                log(url + ",\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map))
                param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                // A tagged ParseException counts as a successful add here as well.
                                if (it.tag) {
                                    it.getMsg()
                                    onRoomAdded()
                                    common?.invoke()
                                } else {
                                    if (showToast) {
                                        showToastDSL(it.getMsg())
                                    }
                                    if (it.getCode() != 401 && it.getCode() != 210) {
                                        fail(it.getCode(), it.getMsg())
                                        common?.invoke()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                if (showToast) {
                                    showToastDSL(it.getMsg())
                                }
                                fail(it.getCode(), it.getMsg())
                                common?.invoke()
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                if (tag) {
                    ioToMain {
                        // A successful add shows a toast, notifies HomeUpdateBean subscribers and
                        // reloads the list from the first page.
                        onRoomAdded()
                        common?.invoke()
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
     * Same steps as the pull-to-refresh listener, callable after an item click or a successful
     * add.
     */
    fun refresh() {
        pageNum = 1
        adapter?.loadMoreModule?.isEnableLoadMore = true
        getSpaceListData()
    }
    /** 结束刷新*/
    fun finishGetData(refresh: Boolean, size: Int = 0) {
        if (refresh) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // The refresh animation is finished on the main thread after a 300 ms pause.
                    delay(300L)
                    ioToMain {
                        smartRefresh.finishRefresh()
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    log(e)
                }
            }
        } else {
            // Load-more is marked complete at once, with no delay.
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        // After a failure the load-more flag is left unchanged, so a failed load-more can be tried
        // again.
        if (size == -1) {
            return
        }
        //判断是否全部加载完毕
        if (size < pageSize) {
            adapter?.loadMoreModule?.isEnableLoadMore = false
        }
    }
}
