package com.ralnoria.activity.home.device

import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.DeviceListBean
import com.ralnoria.bean.OnenetDeviceBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.parse.SimpleParser

/**
 * 类描述:设备详情
 */
class DeviceInfoActivity {

    /**
     * Each call advances workingTime by 60 and refreshes the time text and progress from the new
     * value.
     */
    private class OnLineCheck(private val send: DeviceInfoActivity) : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            send.workingTime += 60
            send.findViewById<TextView>(R.id.tv_3).text = ContentUtil.getDateStr(send.workingTime)
            send.showProgress(send.workingTime)
        }

    }

    private suspend fun CoroutineScope.getUrlData(url: String, params: Map<String, Any>? = null, showToast: Boolean = true, fail: ((Int, String) -> Unit)? = null, common: (() -> Unit)? = null) {
        try {
            // 请求失败时置为 false,只有成功时才刷新连接状态
            var flag = true
            val param = RxHttp.get(url).apply {
                if (params != null) addAll(params)
            }
            log("$url,请求参数:${gson.toJson(params)}")
            // tryAwait yields null on failure and runs this block instead, so flag turns false and
            // the success branch below is skipped.
            val result = param.toParser(object : SimpleParser<OnenetDeviceBean>() {}).tryAwait {
                flag = false
                val error = it
                // Failure handling is posted to the main dispatcher in GlobalScope, so it is not
                // cancelled along with the calling scope.
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        if (error is ParseException) {
                            log(error.toString())
                            // Tagged errors only mark the device as not connected, with no toast
                            // and no fail callback.
                            if (error.tag) {
                                error.msg.apply {
                                    this@DeviceInfoActivity.findViewById<TextView>(R.id.t4).text = getString(R.string.Not_connected)
                                }
                                common?.invoke()
                            } else {
                                if (showToast) showToastDSL(error.msg)
                                // 401、210:退出并重新登录
                                if (error.code == 401 || error.code == 210) ApiUrl.exitAppLogin()
                                else {
                                    // fail and common run only when the code does not force a
                                    // re-login.
                                    fail?.invoke(error.code, error.msg)
                                    common?.invoke()
                                }
                            }
                        } else {
                            log(error)
                            if (showToast) showToastDSL(error.msg)
                            fail?.invoke(error.code, error.msg)
                            common?.invoke()
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so coroutine cancellation propagates instead of
                        // being logged as an error.
                        if (e is CancellationException) throw e
                        log(e)
                    }
                }
            }
            if (flag) ioToMain {
                // A null result counts as offline, and common is still invoked.
                val find = result as OnenetDeviceBean?
                if (find?.online == true) this@DeviceInfoActivity.findViewById<TextView>(R.id.t4).text = getString(R.string.Connected)
                else this@DeviceInfoActivity.findViewById<TextView>(R.id.t4).text = getString(R.string.Not_connected)
                common?.invoke()
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log(e)
        }
    }

    /**
     * This callback ignores any error code and message.
     */
    private object NoOpFailure : (Int, String) -> Unit {
        override fun invoke(code: Int, msg: String) {
        }
    }

    private class DeviceListType : TypeToken<DeviceListBean>()

    private suspend fun CoroutineScope.runOnlineChecks() {
        try {
            // This loop ends only when the scope is cancelled or an exception is caught and
            // logged.
            while (true) {
                // The delay is 60,000 ms, one minute; each tick adds 60 to workingTime, so after
                // three ticks it has grown by 180.
                delay(1 * 60 * 1000)
                ioToMain(OnLineCheck(send = this@DeviceInfoActivity))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log(e)
        }
    }

    private class InitViewTick(private val activity: DeviceInfoActivity) : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            activity.workingTime += 60
            activity.findViewById<TextView>(R.id.tv_3).text = ContentUtil.getDateStr(activity.workingTime)
            activity.showProgress(activity.workingTime)

        }

    }

    private class InitDataTick(private val activity: DeviceInfoActivity) : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            activity.workingTime += 60
            activity.findViewById<TextView>(R.id.tv_3).text = ContentUtil.getDateStr(activity.workingTime)
            activity.showProgress(activity.workingTime)
        }
    }

    /**
     * Items are drawable resource ids, set directly on the holder's image view.
     */
    private class DeviceBannerAdapter(list: MutableList<Int>) : BannerImageAdapter<Int>(list) {
        override fun onBindView(holder: BannerImageHolder?, data: Int, position: Int, size: Int) {
            holder?.imageView?.setImageResource(data)
        }
    }
}
