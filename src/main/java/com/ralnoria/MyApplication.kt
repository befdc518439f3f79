/*
 * Sets up process-wide services at app start and tracks activities through lifecycle callbacks.
 * onCreate registers the callbacks, stores the instance for the companion's context and instance
 * accessors, and initializes analytics, push and share only when a stored flag allows it. It then
 * initializes BLE, the HTTP client and an exception helper. The HTTP hook reads headers from
 * shared preferences on every request, so a changed language or token applies to later requests
 * without re-initializing. The companion's static block installs a default refresh header for all
 * SmartRefreshLayout views.
 */
package com.ralnoria

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.clj.fastble.BleManager
import com.ralnoria.common.Constant
import com.ralnoria.ext.log
import com.ralnoria.util.ActivityController
import com.ralnoria.util.ApkUtil
import com.ralnoria.util.ExceptionHelper
import com.ralnoria.util.MultiLanguageUtil
import com.ralnoria.util.SpUtil
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.socialize.PlatformConfig
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.converter.MoshiConverter
import rxhttp.wrapper.param.Param

class MyApplication : Application() {

    private val callbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        // Started adds 1 and stopped subtracts 1, so across each start/stop pair the two calls to
        // changeLaunchNum cancel out.
        override fun onActivityStarted(activity: Activity) {
            ApkUtil.changeLaunchNum(1)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Pairs with addActivity in onActivityCreated, so the controller only holds activities
            // that are not yet destroyed.
            ActivityController.removeActivity(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            ApkUtil.changeLaunchNum(-1)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            var mLanguage = SpUtil.getString("locale_language")
            var mCountry = SpUtil.getString("locale_country")
            // The saved locale is reapplied only when both parts are stored and the activity's
            // setting differs; the isEmpty checks are what make the !! below non-throwing.
            if (!TextUtils.isEmpty(mLanguage) && !TextUtils.isEmpty(mCountry)) {
                if (!MultiLanguageUtil.isSameWithSetting(activity)) {
                    val locale = Locale(mLanguage!!, mCountry!!)
                    MultiLanguageUtil.changeAppLanguage(activity, locale, false)
                }
            }
            // Registration happens whether or not the locale was changed.
            ActivityController.addActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(callbacks)
        // Must be set before Companion.context is read on the Umeng line below, since reading a
        // lateinit before assignment throws.
        Companion.sInstance = this
        MultiLanguageUtil.attachBaseContext(applicationContext)
        // When this flag is false, no Umeng setup runs at startup; initUmeng is public and can be
        // called later.
        if (SpUtil.getBoolean("yinsi_flag")) {
            UMConfigure.preInit(Companion.context, "YOUR_UMENG_APP_KEY", "Umeng")
            initUmeng();
        }
        BleManager.getInstance().init(this)
        RxHttpPlugins.init(null)
                .setConverter(MoshiConverter.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                .setOnParamAssembly { param ->
                    if (param.url.startsWith("http://api.heclouds.com/")) {
                        // This host gets only the api-key header, with no language or token.
                        param.addHeader("api-key", Constant.ONENET_API_KEY)
                    } else {
                        // Stored "zh" or no stored value (default "zh") gives "zh-cn"; "en" gives
                        // "en-us".
                        val language = if ("zh" == SpUtil.getString("locale_language", "zh")) "zh-cn" else "en-us"
                        param.addHeader("language", language)
                        param.addHeader("token", SpUtil.getString("token"))
                    }
                    // The same param is returned after its headers have been added.
                    param
                }

        ExceptionHelper.getInstance().init()
    }


    fun initUmeng() {
        if (UMUtils.isMainProgress(this)) { //判断是否主进程
            GlobalScope.launch(Dispatchers.IO) {//启动一个IO协程
                try {
                    // Exceptions other than cancellation are logged and swallowed so a failed init
                    // cannot crash startup; rethrowing CancellationException keeps coroutine
                    // cancellation working.
                    initUmengData()
                } catch (e: Exception) {
                    if (e is CancellationException) {
                        throw e
                    }
                    log(e)
                }
            }
        } else {
            // In other processes, init runs synchronously on the calling thread with no try/catch.
            initUmengData()
        }
    }

    private fun initUmengData() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.ralnoria.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.ralnoria.fileprovider");
        // Both callbacks only log: the device token on success, or the code and description on
        // failure.
        PushAgent.getInstance(this).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                log("token===$deviceToken")
            }

            override fun onFailure(s: String, s1: String) {
                log("注册失败：code=" + s + ",desc=" + s1);
            }

        })

    }

    companion object {

        /**
         * context and instance both read this field, so either one throws if used before onCreate
         * assigns it.
         */
        private lateinit var sInstance: MyApplication
        @JvmStatic
        val context: Context
            get(){ return sInstance.applicationContext}
        val instance: MyApplication
            get() {return sInstance}

        /**
         * Runs once when the class loads, before onCreate; the creator is invoked for each layout
         * that needs a header.
         */
        init {
            //设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.blue, android.R.color.white)//全局设置主题颜色
                layout.setDisableContentWhenLoading(true)//是否在加载的时候禁止列表的操作
                layout.setDisableContentWhenRefresh(true)//是否在刷新的时候禁止列表的操作
                MaterialHeader(context)
            }
        }
    }
}
