/*
 * Turns a login reply into navigation on the main thread. A failure goes to handleWxLoginFailure
 * in a coroutine on the main dispatcher, with every argument passed along. A reply first dismisses
 * the waiting indicator and then routes by isPerfect. uniqid, nickname, head and wxUnionid are
 * only forwarded, either to that handler or as intent extras.
 */
package com.ralnoria.util

import android.content.Intent
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.login.BindWXActivity
import com.ralnoria.activity.login.WXLoginActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.login.LoginBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.view.TitleDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * Posts params as JSON and parses the reply as LoginBean. On failure it hands off to
 * handleWxLoginFailure; on success it routes by isPerfect: 0 opens a choice dialog, and 1 stores the
 * session and opens MainActivity.
 */
suspend inline fun wxLoginRequest(
    url: String,
    params: MutableMap<String, Any?>,
    showToast: Boolean,
    noinline fail: ((errorCode: Int, errorMsg: String) -> Unit)?,
    noinline common: (() -> Unit)?,
    activity: BaseActivity,
    uniqid:String,
    nickname:String,
    head:String,
    wxUnionid:String
) {
    //异常捕获
    try {
        // Set to false inside the error callback, so once a failure has been handed off the
        // success branch below is skipped.
        var flag = true
        RxHttp.postBody(url)
            .setBody(gson.toJson(params), "application/json; charset=utf-8".toMediaType())
            .apply {
                log("$url,请求参数:${gson.toJson(params)}")
            }
            .toParser(WxLoginResponseParser())
            .tryAwait { throwable ->
                flag = false
                // fail and common are noinline because they are captured here and passed on; this
                // coroutine runs independently of this function's return.
                GlobalScope.launch(Dispatchers.Main) {
                    handleWxLoginFailure(throwable,showToast, fail, common,activity,uniqid,nickname,head,wxUnionid)
                }
            }
            .let {
                if (flag) {
                    ioToMain {
                        activity.dismissWaiting()
                        if (it != null &&      //未完善信息
                            it.isPerfect == 0
                        ){
                            // Inside this callback, it is the dialog's Boolean choice and no
                            // longer the reply: true opens WXLoginActivity, false opens
                            // BindWXActivity, and both get the same four extras.
                            TitleDialog(activity){
                                if (it){
                                    val intent = Intent(activity, WXLoginActivity::class.java)
                                    intent.putExtra("uniqid",uniqid)
                                    intent.putExtra("nickname",nickname)
                                    intent.putExtra("head",head)
                                    intent.putExtra("wx_unionid",wxUnionid)
                                    activity.startActivity(intent)
                                }else{
                                    val intent = Intent(activity, BindWXActivity::class.java)
                                    intent.putExtra("uniqid",uniqid)
                                    intent.putExtra("nickname",nickname)
                                    intent.putExtra("head",head)
                                    intent.putExtra("wx_unionid",wxUnionid)
                                    activity.startActivity(intent)
                                }
                            }.apply {
                                show()
                                // Touching outside the dialog closes it.
                                setCanceledOnTouchOutside(true)
                            }
                        } else if (it != null &&      //微信完善过信息
                            it.isPerfect == 1
                        ){
                            // Stores the session, then finishes this activity so that Back from
                            // MainActivity does not return to it.
                            SpUtil.saveString("token", it.token)
                            SpUtil.saveString("Alias", it.alias)
                            SpUtil.saveBoolean("isLogin", true)
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            activity.finish()
                        }
                        // Runs for every reply handled here, including a null reply or an
                        // isPerfect other than 0 or 1, where no navigation happens.
                        common?.invoke()
                    }
                }
            }
    } catch (e: Exception) {              //捕获异常
        // Rethrown so that coroutine cancellation propagates instead of being logged as a request
        // error.
        if (e is CancellationException) throw e
        e.log()
    }
}
