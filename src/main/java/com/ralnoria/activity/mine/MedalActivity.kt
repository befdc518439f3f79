package com.ralnoria.activity.mine

import android.view.View
import com.ralnoria.R
import com.ralnoria.adapter.MedalAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.ClockInBean
import com.ralnoria.ext.clickDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.runIO
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.room.oprate.MedalCacheDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 勋章列表页面
 * **/
internal class MedalActivity : BaseTitleActivity() {
    var adapter: MedalAdapter? = null

    /** 列表是否由网络数据渲染 **/
    var fromNet = true

    override fun initAction() {
        findViewById<View>(R.id.des).clickDSL {
            runOnceDSL {
                click(it)
            }
        }
    }

    /** 用缓存数据渲染列表 **/
    fun getDBData(flow: (() -> Unit)? = null) {
        runIO {
            // Missing cache entries are dropped, so the list holds at most three items.
            val list = listOfNotNull(MedalCacheDB.getDaily(), MedalCacheDB.getContinue(), MedalCacheDB.getTotal())
            ioToMain {
                adapter?.setList(list)
                flow?.invoke()
            }
        }
    }

    /** 请求网络数据，失败时按空数据处理 **/
    fun getNetData(url: String, params: Map<String, Any?>?) {
        // A null response counts as zero rows, so it stops further paging and, on the first page,
        // falls back to the cache.
        ApiUrl.postUrlFormData<BaseListDataBean<ClockInBean>>(url, params) { data ->
            val size = data?.obj?.size ?: 0
            // 返回条数不足一页 没有更多了
            if (size < pageSize) hasNetData = false
            // Caching is not awaited, so the cache may lag behind what the list already shows.
            GlobalScope.launch(Dispatchers.IO) {
                data?.obj?.let { MedalCacheDB.addData(it) }
            }
            if (pageNum == 1) {
                if (size == 0) {// 没有网络数据 改用缓存
                    fromNet = false
                    getDBData()
                } else {
                    adapter?.setList(data?.obj)
                    startLoop(size)
                    isGetStatus = false
                }
            } else {// 加载更多
                // A null page appends nothing.
                adapter?.addData(data?.obj ?: arrayListOf())
                isGetStatus = false
            }
        }
    }

    /** 在主线程把数据追加到列表 **/
    fun loopData(list: List<ClockInBean>) {
        GlobalScope.launch(Dispatchers.IO) {
            ioToMain {
                adapter?.addData(list)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        runIO {
            // The cache is cleared when this page is destroyed, so it does not outlast the page.
            MedalCacheDB.deleteAll()
        }
    }
}
