/*
 * Drives the profile screen: it shows five menu rows in a RecyclerView, sends taps on those rows
 * and on the header views to their activities, and draws the current user's name, device count,
 * avatar, medal and review hint. getUserInfo decides whether to reload the user from the network
 * or reuse the one held by SpUtil. A fetched user is stored through updateUserDSL, and both paths
 * end in showUserInfo, which redraws from the user live data. The request runs on the IO
 * dispatcher, and every view change is posted back to the main thread. View tags hold the last
 * values drawn, so a repeat of the same user skips views that have not changed.
 */
package com.ralnoria.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.home.device.DeviceNameActivity
import com.ralnoria.activity.home.space.SpaceActivity
import com.ralnoria.activity.mine.AboutActivity
import com.ralnoria.activity.mine.ClockInActivity
import com.ralnoria.activity.mine.FeedbackActivity
import com.ralnoria.activity.mine.LanguageActivity
import com.ralnoria.activity.mine.MineReportActivity
import com.ralnoria.activity.mine.PersonalDataActivity
import com.ralnoria.activity.mine.SettingActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.adapter.MeFragmentAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseFragment
import com.ralnoria.bean.MeFragmentBean
import com.ralnoria.bean.UserBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.getUserLiveData
import com.ralnoria.util.updateUserDSL
import com.ralnoria.view.MyRecyclerView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class MeFragment : BaseFragment() {

    /**
     * Created in initView and null until then, so initAction only attaches its item click listener
     * if initView has already run.
     */
    private var adapter: MeFragmentAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun initData() {
    }

    override fun initView() {
        // requireView needs the fragment's view to exist, so this can only run after the layout
        // from getLayoutId has been inflated.
        val rv = requireView().findViewById<MyRecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(rv.context)
        adapter = MeFragmentAdapter()
        rv.adapter = adapter
        // Row order sets the positions that initAction's item click handler switches on: 0
        // feedback, 1 manual, 2 about, 3 setting, 4 language. Inserting or reordering a row here
        // must be mirrored in that when.
        val list = ArrayList<MeFragmentBean>()
        list.add(MeFragmentBean(R.drawable.me_menu_feedback, R.string.user_feedback))
        list.add(MeFragmentBean(R.drawable.me_menu_manual, R.string.operation_manual))
        list.add(MeFragmentBean(R.drawable.me_menu_about, R.string.about_us))
        list.add(MeFragmentBean(R.drawable.me_menu_setting, R.string.setting))
        list.add(MeFragmentBean(R.drawable.me_menu_language, R.string.setting_language))
        adapter?.setList(list)
    }

    override fun initAction() {
        // All header views share one click path: each listener passes the tapped view through
        // runOnceDSL to onViewClicked, which picks the target activity by view id.
        arrayOf<View>(
            requireView().findViewById<ConstraintLayout>(R.id.ll_user_info),
            requireView().findViewById<LinearLayout>(R.id.ll_daka),
            requireView().findViewById<ConstraintLayout>(R.id.ll_shebei),
            requireView().findViewById<View>(R.id.layout_report),
            requireView().findViewById<ImageView>(R.id.img_user),
            requireView().findViewById<ConstraintLayout>(R.id.ll_kjgl)
        ).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
        adapter?.setOnItemClickListener { _, _, i ->
            when (i) {
                0 -> {
                    startActivity(Intent(context, FeedbackActivity::class.java))
                }

                1 -> {
                    // The manual row is the only one that passes an extra, "form" set to 1, to
                    // WebActivity.
                    startActivity(Intent(context, WebActivity::class.java).apply {
                        putExtra("form", 1)
                    })
                }
                2 -> {
                    startActivity(Intent(context, AboutActivity::class.java))
                }
                3 -> {
                    startActivity(Intent(context, SettingActivity::class.java))
                }
                4 -> {
                    startActivity(Intent(context, LanguageActivity::class.java))
                }

            }
        }
    }

    /**
     * Both the avatar image and the whole user info block open PersonalDataActivity; a view id not
     * listed here does nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.img_user, R.id.ll_user_info -> startActivity(
                Intent(
                    context,
                    PersonalDataActivity::class.java
                )
            )

            R.id.ll_shebei -> { //设备
                startActivity(Intent(context, DeviceNameActivity::class.java))
            }

            R.id.layout_report -> {//健康报告
                startActivity(Intent(context, MineReportActivity::class.java))
            }

            R.id.ll_kjgl -> {
                startActivity(Intent(context, SpaceActivity::class.java))
                //去到空间管理
            }
            R.id.ll_daka -> { //打卡
                startActivity(Intent(context, ClockInActivity::class.java))
                //去往打卡页面

            }
        }
    }

    fun getUserInfo() {
        // initUser defaults to true, so when the key is unset isUpdate is false and the branch
        // below fetches from the network.
        val isUpdate = !SpUtil.getBoolean("initUser", true)      //是否更新用户信息
        val user = SpUtil.getUser()
        // Fetches when there is no cached user, when the initUser flag is true or unset, or when
        // the cached user's canGetInfoByNet returns true. Otherwise it only redraws from what is
        // stored. Example: a cached user, initUser false and canGetInfoByNet false go straight to
        // the final showUserInfo.
        if (user == null || !isUpdate || user.canGetInfoByNet()) {
            this.showWaiting()
            val url = "api/user/getUserInfo"
            // params stays null, so nothing is added to the request and the log line prints null
            // for it.
            val params: Map<String, Any>? = null
            val showToast = true
            // 网络请求失败
            val fail: (Int, String) -> Unit = { _, _ ->
                showUserInfo()
                dismissWaiting()
            }
            // The request runs in GlobalScope on the IO dispatcher, so it is not cancelled
            // together with this fragment.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val param = RxHttp.get(url)
                    params?.let { param.addAll(it) }
                    // tag stays true only if the error callback never ran. tryAwait returns null
                    // on failure, so the success block below checks this flag rather than the
                    // result.
                    var tag = true
                    log("$url,\u8bf7\u6c42\u53c2\u6570:" + gson.toJson(params))
                    val result = param.toParser(object : ResponseParser<UserBean>() {}).tryAwait { error ->
                        tag = false
                        // The error callback runs on the IO coroutine, so all toasts and view work
                        // are posted to Dispatchers.Main in a new coroutine.
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (error is ParseException) {
                                    log(error.toString())
                                    // A ParseException whose tag is set counts as a successful
                                    // call that carried no user: the stored user is set to null
                                    // and the screen is redrawn.
                                    if (error.tag) {
                                        // treated as a successful request without user data
                                        updateUserDSL(null)
                                        showUserInfo()
                                        dismissWaiting()
                                    } else {
                                        if (showToast) {
                                            showToastDSL(error.msg)
                                        }
                                        // Codes 401 and 210 go through ApiUrl.exitAppLogin instead
                                        // of the fail fallback. Any other code redraws the cached
                                        // user and hides the waiting indicator.
                                        if (error.code != 401 && error.code != 210) {
                                            fail(error.code, error.msg)
                                        } else {
                                            ApiUrl.exitAppLogin()
                                        }
                                    }
                                } else {
                                    // For any error that is not a ParseException, code and msg
                                    // come from the imported extensions, and the handler always
                                    // falls back through fail.
                                    log(error)
                                    if (showToast) {
                                        showToastDSL(error.msg)
                                    }
                                    fail(error.code, error.msg)
                                }
                            } catch (e: Exception) {
                                // Kotlin coroutines signal cancellation with
                                // java.util.concurrent.CancellationException, so it is rethrown to
                                // let the coroutine end rather than being logged as a failure.
                                if (e is CancellationException) {
                                    throw e
                                }
                                log(e)
                            }
                        }
                    }
                    if (tag) {
                        // 成功回调
                        ioToMain {
                            // Stamps the fetch time on the bean before storing it. result can
                            // still be null here, in which case null is passed to updateUserDSL.
                            result?.getTime = System.currentTimeMillis()
                            updateUserDSL(result)
                            showUserInfo()
                            dismissWaiting()
                        }
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    log(e)
                }
            }
        } else showUserInfo()

    }

    internal fun showUserInfo() {
        // The block receives the user as it. Each part below compares against a view tag, so
        // delivering the same user again leaves those views untouched.
        getUserLiveData(this) {
            with(requireView()) {
                if(findViewById<TextView>(R.id.tv_user).text.toString() !=it.nickname){
                    findViewById<TextView>(R.id.tv_user).text = it.nickname
                }
                // tv_num's tag holds the device count last drawn, as an Int, and a null tag means
                // nothing has been drawn yet. A null deviceNum counts as 0, so the view shows "0"
                // followed by the smart_device text, and later null or 0 values are skipped.
                if(findViewById<TextView>(R.id.tv_num).tag==null||(findViewById<TextView>(R.id.tv_num).tag as Int)!=(it.deviceNum ?: 0))
                    findViewById<TextView>(R.id.tv_num).apply {
                        text="${it.deviceNum ?: 0}${getString(R.string.smart_device)}"
                        tag=(it.deviceNum ?: 0)
                    }

                // img_user's tag holds the avatar string last loaded, with a null avatar kept as
                // an empty string, so the image is reloaded only when that string changes.
                if(findViewById<ImageView>(R.id.img_user).tag==null||(findViewById<ImageView>(R.id.img_user).tag as String)!=(it.avatar?:""))
               {
                    CoilImgUtil.loadCircleImg(
                                MyApplication.context, it.avatar,findViewById(R.id.img_user)
                    )
                    findViewById<ImageView>(R.id.img_user).apply {
                        tag=it.avatar?:""
                    }
                }

             // img_logo's tag holds the medal last drawn. Medals 1 to 4 pick avatar background
             // bg_user_img_N and a logo numbered in reverse; for example, medal 3 gives
             // bg_user_img_3 with bg_user2. Medal 0, a null medal and any other value use the
             // plain shape and hide the logo.
             if(findViewById<ImageView>(R.id.img_logo).tag==null||(findViewById<ImageView>(R.id.img_logo).tag as Int)!=(it.medal ?: 0)) {
                 when (it.medal ?: 0) {
                     0 -> {
                         findViewById<ImageView>(R.id.img_user)
                             .setBackgroundResource(R.drawable.bg_shape_user2)
                         findViewById<ImageView>(R.id.img_logo).visibility = View.GONE
                     }

                     1 -> {
                         findViewById<ImageView>(R.id.img_user)
                             .setBackgroundResource(R.mipmap.bg_user_img_1)
                         findViewById<ImageView>(R.id.img_logo).visibility = View.VISIBLE
                         findViewById<ImageView>(R.id.img_logo)
                             .setImageResource(R.mipmap.bg_user4)
                     }

                     2 -> {
                         findViewById<ImageView>(R.id.img_user)
                             .setBackgroundResource(R.mipmap.bg_user_img_2)
                         findViewById<ImageView>(R.id.img_logo).visibility = View.VISIBLE
                         findViewById<ImageView>(R.id.img_logo)
                             .setImageResource(R.mipmap.bg_user3)
                     }

                     3 -> {
                         findViewById<ImageView>(R.id.img_user)
                             .setBackgroundResource(R.mipmap.bg_user_img_3)
                         findViewById<ImageView>(R.id.img_logo).visibility = View.VISIBLE
                         findViewById<ImageView>(R.id.img_logo)
                             .setImageResource(R.mipmap.bg_user2)
                     }

                     4 -> {
                         findViewById<ImageView>(R.id.img_user)
                             .setBackgroundResource(R.mipmap.bg_user_img_4)
                         findViewById<ImageView>(R.id.img_logo).visibility = View.VISIBLE
                         findViewById<ImageView>(R.id.img_logo)
                             .setImageResource(R.mipmap.bg_user1)
                     }

                     else -> {
                         findViewById<ImageView>(R.id.img_user)
                             .setBackgroundResource(R.drawable.bg_shape_user2)
                         findViewById<ImageView>(R.id.img_logo).visibility = View.GONE
                     }
                 }
                 findViewById<ImageView>(R.id.img_logo)
                     .apply {
                         // The tag is written after the when, so the next call with the same medal
                         // skips this whole block.
                         tag=(it.medal ?: 0)
                     }
             }

                // Unlike the parts above, the hint has no tag check and is set on every call. An
                // isReview of 2 or more shows it; lower values hide it.
                if (it.isReview >= 2) {
                    findViewById<ImageView>(R.id.img_user_hint).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.img_user_hint).visibility = View.GONE
                }
            }
        }
    }
}
