/*
 * Hosts the app's three-tab main screen: a ViewPager2 holds the home, welfare and me fragments,
 * and the bottom tabs move between them. Startup runs in initData, which sets the push alias,
 * builds the pages, configures the Mojito image viewer and fetches the user profile on a
 * background coroutine. It also starts a minute-by-minute refresh loop for the home page, which
 * onDestroy cancels. EventBus events from elsewhere are handled on the main thread and mostly
 * passed on to homeFragment. APK installs started by an event or by a new intent share one result
 * launcher.
 */
package com.ralnoria.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.ralnoria.R
import com.ralnoria.adapter.MainFragmentAdapter
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.base.BaseFragment
import com.ralnoria.bean.HomeUpdateBean
import com.ralnoria.bean.UserBean
import com.ralnoria.bean.eventbus.ClickSlideEventBus
import com.ralnoria.bean.eventbus.DeviceUpdateEventBean
import com.ralnoria.bean.eventbus.DeviceUpdateModeBean
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.bean.eventbus.EventApkBean
import com.ralnoria.bean.eventbus.MainStepEvent
import com.ralnoria.bean.eventbus.OnenetStatusEventBus
import com.ralnoria.ext.getGson
import com.ralnoria.ext.log
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.toPxDSL
import com.ralnoria.ext.updateHomeLiveData
import com.ralnoria.ext.clearAllLoopDataDSL
import com.ralnoria.fragment.HomeFragment
import com.ralnoria.fragment.MeFragment
import com.ralnoria.fragment.welfare.WelfareFragment
import com.ralnoria.mojito.Mojito
import com.ralnoria.mojito.imageloader.GlideImageLoader
import com.ralnoria.mojito.interfaces.IMojitoConfig
import com.ralnoria.mojito.sketchimageviewloader.SketchImageLoadFactory
import com.ralnoria.util.ActivityController
import com.ralnoria.util.ApkUtil
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.PushUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import com.ralnoria.view.SelectModeDialog
import com.tencent.tauth.Tencent
import com.umeng.message.PushAgent

import java.util.concurrent.CancellationException

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class MainActivity : BaseActivity() {

    companion object {
        const val defaultShowGrid = false
    }

    /**
     * Built from fragmentList in initFragment, so it only exists after initData has run.
     */
    private var adapter: MainFragmentAdapter? = null
    private lateinit var fragmentList: MutableList<BaseFragment>
    /**
     * Assigned in initView. installApk and the 1111 branch of onNewIntent both use it, so initView
     * must run before either can fire.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast instead of exiting.
     */
    private var mPressedTime: Long = 0
    /**
     * The repeating home refresh coroutine. It runs in GlobalScope, so only the cancel in
     * onDestroy stops it.
     */
    private var job: Job? = null

    /**
     * Internal rather than private, so other code in the module can reach the home page directly.
     */
    internal var homeFragment: HomeFragment? = null
    private var welfareFragment: WelfareFragment? = null
    private var meFragment: MeFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister at the end of onDestroy. The @Subscribe methods below receive
        // events only between these two calls.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        setUMAlias()
        initFragment()
        initMojito()
        // initUser reads this same key right after, so this write comes first on purpose.
        SpUtil.saveBoolean("initUser", true)
        ContentUtil.initTaskStatus()
        initUser()
        // The first tick comes 60 s after startup and the rest follow every 60 s. Each tick hops
        // to the main thread before touching the fragment.
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                ensureActive()
                delay(60000L)
                while (true) {
                    ioToMain {
                        homeFragment?.loopTime()
                    }
                    ensureActive()
                    delay(60000)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that job?.cancel() really ends the loop. Any other
                // error is logged and ends the loop for good.
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
    }

    private fun initUser() {
        // Reads the flag that initData stored just before this call. Neither the success path nor
        // the error path reruns the push setup while isFirst is true.
        val isFirst = !SpUtil.getBoolean("initUser", true)
        val url = "api/user/getUserInfo"
        val params: Map<String, Any>? = null
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.get(url)
                if (params != null) {
                    param.addAll(params)
                }
                // 请求失败时置为 false，不再走成功流程
                var isSuccess = true
                log("$url,请求参数:" + getGson().toJson(params))
                // tryAwait gives null instead of throwing when the request or parsing fails, and
                // calls the lambda with the error. So isSuccess, not bean, tells the two outcomes
                // apart.
                val bean = param.toParser(object : ResponseParser<UserBean>() {})
                    .tryAwait { error ->
                        isSuccess = false
                        // The error lambda is not on the main thread, so toasts and user updates
                        // are posted to Dispatchers.Main.
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (error is ParseException) {
                                    log(error.toString())
                                    // When tag is set, the cached user is cleared with no toast,
                                    // and push setup still runs as on success. Otherwise the
                                    // message is shown, and code 401 or 210 also logs the user
                                    // out.
                                    if (error.tag) {
                                        error.getMsg()
                                        updateUserDSL(null)
                                        if (!isFirst) {
                                            SpUtil.saveBoolean("initUser", false)
                                            PushUtil.initPushStatus(this@MainActivity)
                                        }
                                    } else {
                                        showToastDSL(error.getMsg())
                                        if (error.getCode() == 401 || error.getCode() == 210) {
                                            ApiUrl.exitAppLogin()
                                        }
                                    }
                                } else {
                                    log(error)
                                    showToastDSL(error.getMsg())
                                }
                            } catch (e: Exception) {
                                if (e is CancellationException) {
                                    throw e
                                }
                                log(e)
                            }
                        }
                    }
                if (isSuccess) {
                    ioToMain {
                        // Stamps the moment of the fetch on the bean before it is stored.
                        bean?.getTime = System.currentTimeMillis()
                        updateUserDSL(bean)
                        if (!isFirst) {
                            SpUtil.saveBoolean("initUser", false)
                            PushUtil.initPushStatus(this@MainActivity)
                        }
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
     * 设置友盟别名，用于消息推送
     */
    private fun setUMAlias() {
        Tencent.setIsPermissionGranted(true)
        val pushAgent = PushAgent.getInstance(this)
        pushAgent.onAppStart()
        val aliasInit = SpUtil.aliasInit
        val alias = SpUtil.getString("Alias")
        // aliasInit is only updated after the SDK reports success. So a failed add keeps the two
        // values different, and the next launch tries again.
        if (alias != aliasInit) { // 别名不同，先移除上一个别名，再设置当前别名
            if (aliasInit.isNotEmpty()) {
                // The add is nested in the delete callback so the old alias is removed before the
                // new one is bound, whether or not the delete succeeded.
                pushAgent.deleteAlias(aliasInit, "monitor") { b, s ->
                    log("删除别名$aliasInit" + "是否成功:$b" + ",原因：$s")
                    pushAgent.addAlias(alias, "monitor") { b, s ->
                        log("设置别名$alias" + "是否成功:$b" + ",原因：$s")
                        if (b) SpUtil.aliasInit = alias
                    }
                }
            } else {
                pushAgent.addAlias(alias, "monitor") { b, s ->
                    log("设置别名$alias" + "是否成功:$b" + ",原因：$s")
                    if (b) SpUtil.aliasInit = alias
                }
            }
        }
    }

    private fun initMojito() {
        // The config sets a zero duration and a 0.3 maximum vertical drag ratio, and uses the
        // me_head image when a picture fails to load.
        Mojito.initialize(
            GlideImageLoader.with(applicationContext),
            SketchImageLoadFactory(),
            object : IMojitoConfig {
                override fun duration(): Long {
                    return 0L
                }

                override fun maxTransYRatio(): Float {
                    return 0.3f
                }

                override fun errorDrawableResId(): Int {
                    return R.mipmap.me_head
                }
            })
    }

    private fun initFragment() {
        // The order here fixes the page indices: 0 home, 1 welfare, 2 me. setFragment,
        // onViewClicked, showStep and onPageSelected all rely on these numbers.
        fragmentList = mutableListOf()
        homeFragment = HomeFragment()
        fragmentList.add(homeFragment!!)


        welfareFragment = WelfareFragment()
        fragmentList.add(welfareFragment!!)


        meFragment = MeFragment()
        fragmentList.add(meFragment!!)

        // Swiping is turned off, so pages change only through the tabs and setFragment.
        pager.isUserInputEnabled = false
        //预加载的页面数量
        pager.offscreenPageLimit = 2
        adapter = MainFragmentAdapter(this, fragmentList)
        pager.adapter = adapter
        // The callback is registered before setFragment(0). Because the pager already sits on item
        // 0, no page change fires for the first page.
        pager.registerOnPageChangeCallback(onPageChangeCallBack)
        setFragment(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        val homeBean =
            ContextCompat.getDrawable(this, R.drawable.bt_home_selector)
        // setCompoundDrawables draws nothing unless bounds are set, so each icon is given a 24 dp
        // square converted to pixels.
        homeBean?.setBounds(0, 0, 24.toPxDSL().toInt(), 24.toPxDSL().toInt())
        tv_home.setCompoundDrawables(null, homeBean, null, null) //设置顶部图标

        val portableBean =
            ContextCompat.getDrawable(this, R.drawable.bt_consultation_selector)
        portableBean?.setBounds(0, 0, 24.toPxDSL().toInt(), 24.toPxDSL().toInt())
        tv_portable.setCompoundDrawables(null, portableBean, null, null) //设置顶部图标

        val meBean =
            ContextCompat.getDrawable(this, R.drawable.bt_mine_selector)
        meBean?.setBounds(0, 0, 24.toPxDSL().toInt(), 24.toPxDSL().toInt())
        tv_mine.setCompoundDrawables(null, meBean, null, null) //设置顶部图标


        // Whatever the result of the install screen, the install is tried again through ApkUtil.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ApkUtil.installAppAgain()
        }
    }

    override fun onStop() {
        super.onStop()
        // The argument codes 4 here and 5 in onResume are passed unchanged to updateHomeLiveData.
        updateHomeLiveData(4)
    }

    override fun onResume() {
        super.onResume()
        updateHomeLiveData(5)
    }

    override fun initAction() {
        checkUpdate()
        (arrayOf(tv_home, tv_portable, tv_mine)).forEach {
            //过滤重复点击事件
            it.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(it)
                    }
                }
            }
        }
    }


    /**
     * Starts at -1 so the first setFragment(0) always sets the tab selection state.
     */
    private var curPosition = -1

    /**
     * Taps on the tab that is already selected are ignored, so its page is not reloaded.
     */
    internal fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_home -> if (!tv_home.isSelected) {
                setFragment(0)
            }
            R.id.tv_portable -> if (!tv_portable.isSelected) {
                setFragment(1)
            }
            R.id.tv_mine -> if (!tv_mine.isSelected) {
                setFragment(2)
            }
        }
    }

    /**
     * Only the tab highlight is guarded by curPosition. The pager is moved separately and only
     * when it is on another page. Example: from home, setFragment(1) selects tv_portable, sets
     * curPosition to 1 and sets currentItem to 1, which fires onPageSelected(1) and
     * welfareFragment.initNetData().
     */
    private fun setFragment(position: Int) {
        if (curPosition != position) {
            when (position) {
                0 -> {
                    tv_home.isSelected = true
                    tv_portable.isSelected = false
                    tv_mine.isSelected = false
                }
                1 -> {
                    tv_home.isSelected = false
                    tv_portable.isSelected = true
                    tv_mine.isSelected = false
                }
                2 -> {
                    tv_home.isSelected = false
                    tv_portable.isSelected = false
                    tv_mine.isSelected = true
                }
            }
            curPosition = position
        }
        if (position != pager.currentItem) {
            pager.currentItem = position
        }
    }

    override fun onBackPressed() {
        //退出程序的逻辑
        val mNowTime = System.currentTimeMillis()
        // Exits only if two presses come within 2000 ms. Example: a press at 10,000 ms shows the
        // toast. A second press at 11,500 ms is 1,500 ms later, so the app clears its loops and
        // finishes every activity.
        if (mNowTime - mPressedTime > 2000) {
            showToastDSL(R.string.Exit_program)
            mPressedTime = mNowTime
        } else {
            updateHomeLiveData(3)
            clearAllLoopDataDSL()
            ActivityController.finishAll()
        }
    }

    private val onPageChangeCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Page 0 needs no reload here. The welfare page fetches its data and the me page its
            // user info each time they become visible.
            when (position) {
                1 -> {
                    welfareFragment?.initNetData()
                }
                2 -> {
                    meFragment?.getUserInfo()
                }
            }

        }
    }

    override fun onDestroy() {
        // Stops the refresh loop before the views go away, so a later tick does not reach the home
        // fragment.
        job?.cancel()
        pager.unregisterOnPageChangeCallback(onPageChangeCallBack)

        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 检测更新
     */
    private fun checkUpdate() {
        ContentUtil.checkAppVersion(this@MainActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDevice(deviceUpdateEventBean: DeviceUpdateEventBean) {
        homeFragment?.removeDevice(deviceUpdateEventBean.deviceId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDeviceName(deviceUpdateNameBean: DeviceUpdateNameBean) {
        homeFragment?.updateDeviceName(deviceUpdateNameBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHome(homeUpdateBean: HomeUpdateBean) {
        homeFragment?.onNewData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showStep(bean: MainStepEvent) {
        // Types 1 and 2 bring up the home tab and type 3 the welfare tab. Any other type is
        // ignored.
        when (bean.type) {
            1, 2-> {
                if (!tv_home.isSelected) {
                    setFragment(0)
                }
            }
            3 -> {
                if (!tv_portable.isSelected) {
                    setFragment(1)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickOpenOrCloseDevice(bean: ClickSlideEventBus) {
        homeFragment?.clickSlide(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onenetStatus(bean: OnenetStatusEventBus) {
        homeFragment?.onenetStatus(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showModeDialog(bean: DeviceUpdateModeBean) {
        // The dialog passes the chosen mode back, and it is applied to the device named in the
        // event.
        SelectModeDialog(this@MainActivity) {
            homeFragment?.updateDeviceMode(bean, it)
        }.show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing intent or extra counts as 0. Only 1111 starts an install, and only if ApkUtil
        // still has a file to install.
        when (intent?.getIntExtra("installCode", 0) ?: 0) {
            1111 -> {
                ApkUtil.file?.get()?.let {
                    ApkUtil.installApp(it, this, launch)
                }
            }
            else -> {
            }
        }
        // The "new" flag asks the home page to reload its data.
        if (intent?.getBooleanExtra("new", false) ?: false) {
            homeFragment?.onNewData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun installApk(event: EventApkBean) {
        // Goes through the same launcher as onNewIntent, so finishing the install screen also ends
        // in installAppAgain.
        ApkUtil.installApp(event.file, this, launch)
    }

}
