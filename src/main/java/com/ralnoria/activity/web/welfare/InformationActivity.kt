/*
 * Shows a welfare article in a WebView, taking either a JSON InformationBean or a page URL from
 * the launching intent. initData works out the article id and page URL, fires a view-count
 * request, then calls getDetailData, which either fetches the article detail or reuses the bean it
 * was given. Request outcomes go through showStatus, whose status field (0 loading, 1 shown, 2
 * failed) also decides whether a tap on the overlay layout retries. initView loads whatever url
 * initData left, and sharing works only once essayData is set.
 */
package com.ralnoria.activity.web.welfare

import android.graphics.Color
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.InformationBean
import com.ralnoria.bean.eventbus.EventAddViewInfo
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.recycleShareAPIDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.widget.ShareStatusResult
import com.ralnoria.widget.ShareStatusWechat
import com.umeng.socialize.UMShareAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import java.util.concurrent.CancellationException

class InformationActivity : BaseActivity() {

    private var url: String? = null
    /**
     * Last value passed to showStatus. Only 2 makes a tap on R.id.layout retry the detail request.
     */
    private var status: Int = 0

    private var webView: WebView? = null
    /**
     * When non-null, getDetailData skips the network fetch and the share button has data to share.
     * It is cleared to null when the detail request ends in a tagged ParseException.
     */
    var essayData: InformationBean? = null
    private var essayId: String? = null//文章id

    /**
     * The span offsets in showStatus index into these two strings: 8 for the Chinese text and 32
     * for the English one. Changing either text means updating its offset. In "Loading failed,
     * please click to reload", characters 32 to 38 are "reload".
     */
    private val noText1 = "加载失败，请点击重新加载"
    private val noText2 = "Loading failed, please click to reload"

    override fun initData() {

        // A missing extra or a JSON parse failure both leave essayData null, so the id then comes
        // from the url extra instead.
        essayData = intent?.getStringExtra("data")?.let {
            try {
                getGson().fromJson<InformationBean>(
                    it,
                    object : TypeToken<InformationBean>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }

        url = intent?.getStringExtra("url")
        url?.let {
            try {
                // For example, "…/page?id=42&from=x" gives "42". If the URL has no "?id=", index 1
                // throws, the exception is logged, and essayId stays null.
                essayId = it.split("?id=")[1].split("&")[0]
            } catch (e: Exception) {
                e.log()
            }
        }

        // A bean from the intent wins over the url extra. It replaces essayId and rebuilds url as
        // an H5 link of type 4 for that id.
        essayData?.let {
            essayId = it.id
            url = ContentUtil.getH5(mutableMapOf("type" to 4, "id" to essayId))
        }

        findViewById<TextView>(R.id.tv_title).text = ""
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.share)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#333333"))
        // With no id, neither the view-count request nor getDetailData runs, so showStatus is
        // never called here.
        essayId?.let { id ->
            val params = mutableMapOf("essayId" to id)
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val requestUrl = "api/welfare/addViewNum"
                    val param = RxHttp.postForm(requestUrl)
                    param.addAll(params)
                    // cleared by the error callback so the success branch is skipped
                    var tag = true
                    (requestUrl + ",请求参数:" + getGson().toJson(params)).log()
                    // tryAwait gives null on error and runs this block instead. The block clears
                    // tag so the success branch below does not also post.
                    param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                        tag = false
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (it is ParseException) {
                                    it.toString().log()
                                    // A ParseException with tag set still posts EventAddViewInfo,
                                    // just as success does. Codes 401 and 210 log the user out.
                                    // Any other failure is only logged.
                                    if (it.tag) {
                                        it.getMsg()
                                        EventBus.getDefault().post(EventAddViewInfo(id))
                                    } else if (it.getCode() == 401 || it.getCode() == 210) {
                                        ApiUrl.exitAppLogin()
                                    }
                                } else {
                                    it.log()
                                }
                            } catch (e: Exception) {
                                // Cancellation is rethrown so it reaches the coroutine machinery
                                // instead of being logged as an error.
                                if (e is CancellationException) {
                                    throw e
                                }
                                e.log()
                            }
                        }
                    }
                    if (tag) {
                        ioToMain {
                            EventBus.getDefault().post(EventAddViewInfo(id))
                        }
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.log()
                }
            }

            // Called right after the view-count request is launched, without waiting for it. The
            // two requests run independently.
            getDetailData(id)
        }
    }

    /**
     * Sets status 0 (loading), then ends in showStatus(1) after a 300 ms delay, either on success
     * or when no fetch is needed. Other failures end in showStatus(2), except codes 401 and 210,
     * which log the user out instead.
     */
    private fun getDetailData(id: String) {
        showStatus(0)
        if (essayData == null) {
            val params = mutableMapOf("essayId" to id)
            val fail: (Int, String) -> Unit = { _, _ ->
                showStatus(2)
            }
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val requestUrl = "api/welfare/getEssayDetail"
                    val param = RxHttp.postForm(requestUrl)
                    param.addAll(params)
                    // cleared by the error callback so the success branch is skipped
                    var tag = true
                    (requestUrl + ",请求参数:" + getGson().toJson(params)).log()
                    val result = param.toParser(object : ResponseParser<InformationBean>() {}).tryAwait {
                        tag = false
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (it is ParseException) {
                                    it.toString().log()
                                    // A tagged ParseException is treated as "page can show".
                                    // essayData is set to null, so the share button does nothing
                                    // afterwards.
                                    if (it.tag) {
                                        it.getMsg()
                                        essayData = null
                                        GlobalScope.launch(Dispatchers.IO) {
                                            try {
                                                delay(300L)
                                                ioToMain {
                                                    showStatus(1)
                                                }
                                            } catch (e: Exception) {
                                                if (e is CancellationException) {
                                                    throw e
                                                }
                                                e.log()
                                            }
                                        }
                                    } else {
                                        showToastDSL(it.getMsg())
                                        // Codes 401 and 210 skip fail, so the overlay is not
                                        // switched to the failure state before logout.
                                        if (it.getCode() != 401 && it.getCode() != 210) {
                                            fail(it.getCode(), it.getMsg())
                                        } else {
                                            ApiUrl.exitAppLogin()
                                        }
                                    }
                                } else {
                                    // An error that is not a ParseException is logged and toasted,
                                    // and switches to the failure state.
                                    it.log()
                                    showToastDSL(it.getMsg())
                                    fail(it.getCode(), it.getMsg())
                                }
                            } catch (e: Exception) {
                                if (e is CancellationException) {
                                    throw e
                                }
                                e.log()
                            }
                        }
                    }
                    // essayData is assigned on the main thread before status 1 is shown, so the
                    // share button has data by the time content appears.
                    if (tag) {
                        ioToMain {
                            essayData = result
                            GlobalScope.launch(Dispatchers.IO) {
                                try {
                                    delay(300L)
                                    ioToMain {
                                        showStatus(1)
                                    }
                                } catch (e: Exception) {
                                    if (e is CancellationException) {
                                        throw e
                                    }
                                    e.log()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.log()
                }
            }
        } else {
            // The bean came from the intent, so there is no request, but the same 300 ms delay is
            // kept before showing content.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    delay(300L)
                    ioToMain {
                        showStatus(1)
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    e.log()
                }
            }
        }
    }

    override fun initView() {
        // The WebView must exist before the load. url is whatever initData resolved, and nothing
        // loads if it is null.
        initWebView()
        url?.let {
            webView?.loadUrl(it)
        }
        recycleShareAPIDSL(this)
    }

    private fun initWebView() {
        // The WebView is built in code rather than from the layout, and is added to R.id.root at
        // full width with wrap-content height.
        webView = WebView(this).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            webViewClient = object : WebViewClient() {
                // Every link the page follows is reloaded inside this same WebView. Returning true
                // stops the default handling of the navigation.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    url?.let {
                        webView?.loadUrl(it)
                    }
                    return true
                }
            }

            val webSettings = settings
            webSettings?.let { ws ->
                ws.javaScriptEnabled = true
                ws.useWideViewPort = true
                ws.loadWithOverviewMode = true
                ws.setSupportZoom(false)
                ws.builtInZoomControls = false
                ws.displayZoomControls = false
                ws.javaScriptCanOpenWindowsAutomatically = true
                ws.defaultTextEncodingName = "utf-8"
                ws.loadsImagesAutomatically = true
                // Lets the page load some insecure subresources on a secure page, as the
                // platform's compatibility mode allows.
                ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        findViewById<LinearLayout>(R.id.root).addView(
            webView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    /**
     * Loads a blank page first, detaches the view from R.id.root, then destroys it. Setting the
     * field to null makes later onPause or onBackPressed calls skip the WebView through the safe
     * calls.
     */
    private fun destroyWebView() {
        webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        findViewById<LinearLayout>(R.id.root).removeAllViews()
        webView?.destroy()
        webView = null
    }

    override fun initAction() {
        // The back icon, share text and overlay layout all route their clicks to click, each
        // wrapped in two nested runOnceDSL calls.
        for (v in arrayOf<View>(
            findViewById<ImageView>(R.id.iv_back),
            findViewById<TextView>(R.id.tv_right),
            findViewById<ConstraintLayout>(R.id.layout)
        )) {
            v.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        click(v)
                    }
                }
            }
        }
    }

    /**
     * Dispatches on view id. The share branch needs essayData, and the overlay branch acts only in
     * the failure state.
     */
    fun click(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_right -> {
                essayData?.let {
                    ContentUtil.shareWeb(this,
                        ContentUtil.getH5(mutableMapOf("id" to it.id, "type" to 4)),
                        it.title ?: "",
                        it.iconImg,
                        it.description ?: ""){
                        // Both result kinds record the same thing: "isEssay" set to true and the
                        // current time in milliseconds under "isEssayMills".
                        if (it is ShareStatusResult) {
                            SpUtil.saveBoolean("isEssay",true)
                            SpUtil.saveLong("isEssayMills", System.currentTimeMillis())
                        }else if(it is ShareStatusWechat){
                            SpUtil.saveBoolean("isEssay",true)
                            SpUtil.saveLong("isEssayMills", System.currentTimeMillis())
                        }
                    }
                }
            }
            R.id.layout -> {
                // Only status 2 (failed) retries. Taps while loading or after content is shown do
                // nothing.
                when (status) {
                    2 -> {
                        essayId?.let {
                            getDetailData(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * 0 hides the failure group and shows the overlay with the waiting indicator. 1 hides the
     * overlay. 2 shows the failure group and message. State 2 does not hide the overlay, so it
     * stays visible from state 0 and catches the retry tap.
     */
    fun showStatus(s: Int) {
        status = s
        when (status) {
            0 -> {
                findViewById<Group>(R.id.group).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout).visibility = View.VISIBLE
                showWaiting()
            }
            1 -> {
                //可以显示内容数据
                dismissWaiting()
                findViewById<ConstraintLayout>(R.id.layout).visibility = View.GONE
            }
            2 -> {
                findViewById<Group>(R.id.group).visibility = View.VISIBLE
                // The Chinese message is used only when getLanguage() returns exactly "zh". Every
                // other value gets the English text.
                val spannableString = if (getLanguage() == "zh") {
                    SpannableString(noText1).apply {
                        // Colors from offset 8 to the end, the tail of noText1 after the failure
                        // phrase, which is the part inviting a reload tap.
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF00923F")),
                            8,
                            noText1.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    SpannableString(noText2).apply {
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF00923F")),
                            32,
                            noText2.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                findViewById<TextView>(R.id.tv_no).text = spannableString
                dismissWaiting()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_information
    }

    /**
     * Passes the result on to UMShareAPI so the share flow started in click can finish and report
     * back to its callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Walks back through the WebView's own history first, and leaves the activity only when there
     * is no earlier page or no WebView.
     */
    override fun onBackPressed() {
        webView?.apply {
            if (canGoBack()) {
                goBack()
            } else
                super.onBackPressed()
        } ?: run {
            super.onBackPressed()
        }
    }

}
