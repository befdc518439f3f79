/*
 * Shows the medal records for the medal type passed in the intent, and lets the user wear that
 * medal or share it as an image. Page 1 is first requested from the server. If that request fails
 * or returns nothing, fromNet becomes false and this page and later pages are read from the local
 * database instead. Every server response is also written to MedalCacheDB. When the first server
 * page holds more than loopSize items, one background job is started. loopData moves cached
 * records into the list in chunks and asks for the next page when the list is short. onDestroy
 * recycles the share bitmaps, clears the cache and cancels that job.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnoria.R
import com.ralnoria.adapter.MedalAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.BaseListDataBean
import com.ralnoria.bean.ClockInBean
import com.ralnoria.ext.log
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.recycleShareAPIDSL
import com.ralnoria.ext.runIO
import com.ralnoria.room.oprate.MedalCacheDB
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.getUserLiveData
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_medal.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 勋章列表页面
 * **/
class MedalActivity : BaseActivity(){
    var adapter : MedalAdapter?=null
    private var bitmap: Bitmap?=null
    private var bitmapThumb: Bitmap?=null
    var hasDBData = true
    private var job: Job? =null
    /**
     * 0 means the user already wears this medal and 1 means not; clicks on btn do nothing while it
     * is 0.
     */
    private var tag:Int = 0
    var pageNum = 1
    val pageSize = 30
    var type: Int = 1
    /**
     * Chunk size that loopData takes from the cache after its first pass; startLoop also needs
     * more than this many items to start.
     */
    private val loopSize = 1
    /**
     * True only when the last server page was full; for example 30 items of 30 allows another
     * page, while 29 stops paging.
     */
    var hasNetData = true

    /** 列表是否由网络数据渲染 **/
    var fromNet = true
    /**
     * True while a page load is in flight; tryGetNextData does nothing until it turns false.
     */
    var isGetStatus = true
    var isResume = true
    private var firstInitLoop = true
    override fun initData() {
        // Defaults to 1 when the extra is absent; a value outside 1 to 4 matches no branch, so the
        // icon and title keep their layout defaults.
        type = intent.getIntExtra("type", 1)
        tv_title.text = getString(R.string.echange_medal)
        tv_right.text = getString(R.string.share)
        tv_right.setTextColor(Color.parseColor("#FF393532"))
        when(type){
            1->{
                icon.setImageResource(R.mipmap.icon_medal1)
                title1.text = getString(R.string.select_medal_hint1).replace("\n","")
            }
            2->{
                icon.setImageResource(R.mipmap.icon_medal2)
                title1.text = getString(R.string.select_medal_hint2).replace("\n","")
            }
            3->{
                icon.setImageResource(R.mipmap.icon_medal3)
                title1.text = getString(R.string.select_medal_hint3).replace("\n","")
            }
            4->{
                icon.setImageResource(R.mipmap.icon_medal4)
                title1.text = getString(R.string.select_medal_hint4).replace("\n","")
            }
        }
    }

    override fun initView() {
        getUserLiveData(this){
            // A null medal counts as 0, so it is shown as not worn for types 1 to 4.
            if ((it.medal ?: 0)==type){
                showOrHideTag(0)
            }else{
                showOrHideTag(1)
            }
        }
        rv.layoutManager = LinearLayoutManager(this)
        adapter = MedalAdapter()
        rv.adapter = adapter
        getNetData()
        recycleShareAPIDSL()
    }

    private fun showOrHideTag(tag: Int) {
        this.tag = tag
        if (tag == 0) {
            btn.text = getString(R.string.already_worn_this_medal)
            btn.setBackgroundResource(R.drawable.button_medal2)
            btn.setTextColor(Color.parseColor("#FF00A074"))
        } else {
            btn.text = getString(R.string.wear_this_medal)
            btn.setBackgroundResource(R.drawable.button_medal1)
            btn.setTextColor(Color.WHITE)
        }
    }

    override fun initAction() {
        listOf(iv_back,btn,tv_right).forEach{
            it.setOnClickListener { v -> click(v) }
        }
    }

    fun click(v: View) {
        when(v.id){
            R.id.iv_back->finish()
            R.id.btn->{
                if (tag == 0) {
                    return
                }
                showWaiting()
                val map = mutableMapOf<String, Any>("medal" to type)
                runIO {
                    ClickPostFormCoroutine("api/user/updateMedal", map, true, { _, _ ->
                        dismissWaiting()
                    }, null, this@MedalActivity).run()
                }
            }
            R.id.tv_right->{
                shareMedal()
            }
        }
    }

    private fun shareMedal() {
        showWaiting()
        // Bitmaps from an earlier share are passed in, and the callback stores the returned ones
        // so the next share and onDestroy see them.
        ContentUtil.shareMedal(this@MedalActivity,type,root,bitmap,bitmapThumb,{b1,b2->
            bitmap = b1
            bitmapThumb = b2
            dismissWaiting()
            if (b1 == null) log("控件宽高必须大于0")
        }, ShareMedalCallback)
    }

    ///无网络时从本地数据康加载数据
    private fun getNetData() {
        // Once the page has switched to database mode, no more server requests are made.
        if (fromNet.not()) return
        isGetStatus = true
        val map = mutableMapOf<String, Any?>("pageNum" to pageNum, "pageSize" to pageSize, "medal" to type)
        getNetData("api/user/getMedRecordList", map)
    }

    /** 请求网络数据，失败时按空数据处理 **/
    fun getNetData(url: String, params: Map<String, Any?>?) {
        // On error, page 1 falls back to the database and passes on the message; a failed later
        // page only clears the in-flight flag.
        ApiUrl.postUrlFormData<BaseListDataBean<ClockInBean>>(url, params, false, { _, msg ->
            hasNetData = false
            if (pageNum == 1){
                fromNet = false
                getDBData(msg)
            }else{
                isGetStatus = false
            }
        }) { data ->
            GlobalScope.launch(Dispatchers.IO) {
                // Every successful response goes to the cache on an IO thread, apart from the list
                // update below.
                insertMedalRecords(data)
            }
            val size = data?.obj?.size ?: 0
            hasNetData = size >= pageSize
            if (pageNum == 1) {
                if (size == 0) {// 没有网络数据 改用缓存
                    fromNet = false
                    getDBData()
                } else {
                    adapter?.setList(data?.obj)
                    // Called only for a non-empty first page, so the loop job depends on server
                    // data.
                    startLoop(size)
                    isGetStatus = false
                }
            } else {// 加载更多
                adapter?.addData(data?.obj ?: arrayListOf())
                isGetStatus = false
            }
        }
    }

    private fun getDBData(msg: String? = null) {
        // Runs only in database mode; both fallback paths set fromNet to false before calling
        // this.
        if (fromNet) return
        isGetStatus = true
        GlobalScope.launch(Dispatchers.IO) {
            LoadDbDataCoroutine(this@MedalActivity, msg).run()
        }
    }

    private fun getNextData() {
        if (fromNet) {
            if (hasNetData) {
                // pageNum is shared by both sources; after a fallback on page 1, the first
                // database load uses page 1 and later loads count up from there.
                pageNum++
                getNetData()
            }
        } else {
            if (hasDBData) {
                ++pageNum
                getDBData()
            }
        }
    }

    fun startLoop(size: Int) {
        // Only one loop job exists; later calls are ignored until onDestroy clears job.
        if(job!=null)return
        // With loopSize 1, a first page of 1 item starts no loop, while 2 items start it.
        if (size <= loopSize) return
        job = GlobalScope.launch(Dispatchers.IO){
            startLoopBody()
        }
    }

    fun tryGetNextData(){
        if(!isGetStatus){
            // Loads the next page only while fewer than 15 items are shown.
            if((adapter?.data?.size ?: 0)<15){
                getNextData()
            }
        }
    }

    suspend fun loopData(){
        val dataSize = if(firstInitLoop){
            firstInitLoop = false
            // On the first pass, more than 10 shown items takes 1 record; otherwise 10 are taken,
            // so with 5 shown, 10 cached records are fetched.
            if((adapter?.data?.size?:0)>10) loopSize else 10
        }else{
            loopSize
        }
        // An empty cache returns at once, with no delay or UI update.
        val info = MedalCacheDB.getFirst(dataSize) ?: return
        delay(500)
        ioToMain {
            adapter?.addData(info)
            tryGetNextData()
        }
        // The records are deleted only after they have been handed to the list.
        MedalCacheDB.delete(info)
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI so the share flow opened from this page can finish.
        UMShareAPI.get(this@MedalActivity).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The bitmaps are recycled and cleared before super.onDestroy.
        if (bitmap != null) {
            bitmap?.recycle()
            bitmap = null
        }
        if (bitmapThumb != null) {
            bitmapThumb?.recycle()
            bitmapThumb = null
        }
        super.onDestroy()
        GlobalScope.launch (Dispatchers.IO){
            // Empties the cache, so a later visit does not start from records left from this one.
            MedalCacheDB.deleteAll()
        }
        if(job!=null){
            job?.cancel()
            job = null
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_medal
}
