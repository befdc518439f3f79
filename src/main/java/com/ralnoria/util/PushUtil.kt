/*
 * Turns Umeng push notifications on or off to match the stored user's isPush flag, where 1 or null
 * means on and any other value means off. changePush flips the current state. On success it sends
 * a GET to api/user/isPush and then passes the user to updateUserDSL. initPushStatus applies the
 * stored state as it is and passes the user straight to updateUserDSL without a request. Both
 * PushAgent success callbacks write 1 or 2 into the shared UserBean before either path runs.
 */
package com.ralnoria.util

import android.content.Context
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.UserBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushSettingCallback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 通知推送工具类
 */
object PushUtil {
    //更改通知推送状态
    fun changePush(context: Context) {
        val user = SpUtil.getUser()
        if (user != null) {
            // A null isPush counts as 1, so a user who is on (1 or null) is switched off and any
            // other value is switched on; tag true routes the result through the backend request.
            if (user.isPush ?: 1 != 1) {
                enablePush(context, user, true)
            } else {
                disablePush(context, user, true)
            }
        }
    }

    //开启推送
    private fun enablePush(context: Context, user: UserBean, tag: Boolean = false) {
        PushAgent.getInstance(context.applicationContext)
                .enable(object : UPushSettingCallback {
                    override fun onSuccess() {
                        // Set before either branch so the user handed on already carries the new
                        // state; tag true (from changePush) syncs with the backend, false (from
                        // initPushStatus) saves directly.
                        user.isPush = 1
                        if (tag) {
                            requestPushStatus("api/user/isPush", null, user)
                        } else {
                            updateUserDSL(user)
                        }
                    }

                    // On failure isPush is left unchanged and nothing is saved or sent.
                    override fun onFailure(s: String?, s1: String?) {
                        "$s--$s1".log()
                    }

                })
    }

    //关闭推送
    private fun disablePush(context: Context, user: UserBean, tag: Boolean = false) {
        PushAgent.getInstance(context.applicationContext)
                .disable(object : UPushSettingCallback {
                    override fun onSuccess() {
                        // 2 marks push as off; every check in this object treats any value other
                        // than 1 as off.
                        user.isPush = 2
                        if (tag) {
                            requestPushStatus("api/user/isPush", null, user)
                        } else {
                            updateUserDSL(user)
                        }
                    }

                    override fun onFailure(s: String?, s1: String?) {
                        "$s--$s1".log()
                    }

                })
    }

    //同步推送状态到后台，成功后保存用户信息
    private fun requestPushStatus(url: String, params: Map<String, Any>?, user: UserBean) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.get(url)
                if (params != null) {
                    param.addAll(params)
                }
                // The error callback below clears this flag, so a failed request skips the save at
                // the end and is handled on Main instead.
                var success = true
                "$url,请求参数:${gson.toJson(params)}".log()
                param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                    success = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                it.toString().log()
                                // A ParseException with tag set still saves the user; otherwise
                                // its message is shown, and code 401 or 210 also ends the login.
                                if (it.tag) {
                                    updateUserDSL(user)
                                } else {
                                    it.msg.showToastDSL()
                                    //登录失效时退出到登录页
                                    if (it.code == 401 || it.code == 210) {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                it.log()
                                it.msg.showToastDSL()
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the coroutine still stops when
                            // cancelled; any other exception is only logged.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.log()
                        }
                    }
                }
                if (success) {
                    ioToMain {
                        updateUserDSL(user)
                    }
                }
            } catch (e: Exception) {
                // Same rule as the inner catch: rethrow cancellation, log everything else.
                if (e is CancellationException) {
                    throw e
                }
                e.log()
            }
        }
    }

    //根据后台存储判断推送状态执行
    fun initPushStatus(context: Context) {
        val user = SpUtil.getUser()
        if (user != null) {
            // Same null-as-on rule as changePush, but the stored state is reapplied rather than
            // flipped, and tag false means no backend request.
            if (user.isPush ?: 1 != 1) {
                disablePush(context, user, false)
            } else {
                enablePush(context, user, false)
            }
        }
    }
}
