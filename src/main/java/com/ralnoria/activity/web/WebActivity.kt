/*
 * Shows one web page inside an AgentWeb view under a title bar, picking the page from the integer
 * intent extra "form". initData sets the title, the URL and the request headers, and initView then
 * reads all three, so it must run after initData. The screen's pause, resume and destroy callbacks
 * are passed on to AgentWeb. Going back from form 5 opens SMSLoginActivity first.
 */
package com.ralnoria.activity.web

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.ralnoria.R
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.ContentUtil

class WebActivity: BaseActivity() {

    /**
     * Created in initView and null before that, hence the safe calls in the lifecycle overrides.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * Extra HTTP headers sent with the page load; initData fills it with a single Accept-Language
     * entry.
     */
    private var map: MutableMap<String, String>? = null
    private var url: String? = null
    private var title = ""

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initData() {
        // A missing extra counts as 0, the user agreement. Forms 0, 1, 2, 6 and 7 build the URL
        // from an H5 type; for example, form 2 gives the about-us title and type 9. Forms 3 and 5
        // take the "url" extra and leave the title empty. Any other value leaves url null and the
        // title empty.
        when (intent.getIntExtra("form", 0)) {
            0 -> {
                title = getString(R.string.user_agree)
                url = ContentUtil.getH5(mutableMapOf("type" to 1))
            }
            1 -> {
                title = getString(R.string.operation_manual)
                url = ContentUtil.getH5(mutableMapOf("type" to 3))
            }
            2 -> {
                title = getString(R.string.about_us)
                url = ContentUtil.getH5(mutableMapOf("type" to 9))
            }
            3 -> url = intent.getStringExtra("url")
            5 -> {
                findViewById<RelativeLayout>(R.id.titlebar).visibility = View.GONE
                url = intent.getStringExtra("url")
            }
            6 -> {
                title = getString(R.string.privacy_policy)
                url = ContentUtil.getH5(mutableMapOf("type" to 2))
            }
            7 -> {
                title = getString(R.string.privacy_policy)
                url = ContentUtil.getH5(mutableMapOf("type" to 7))
            }
        }
        map = mutableMapOf()
        // Any language other than "zh", including an unset one, gets the English header.
        if (language.equals("zh")) {
            map?.put("Accept-Language", "zh-ch")
        }else{
            map?.put("Accept-Language", "en-us")
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.root),LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .get()
        // The headers in map go out with this first request, so map must be filled before initView
        // runs.
        agentWeb?.urlLoader?.loadUrl(url, map)
    }

    override fun initAction() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            runOnceDSL {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // Form 5 starts SMSLoginActivity before the usual back handling closes this screen.
        if(intent.getIntExtra("form", 0) == 5)
            startActivity(Intent(this,SMSLoginActivity::class.java))
        super.onBackPressed()
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
