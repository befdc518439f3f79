/*
 * Posts the clock-in form and, on success, updates the sign-in record, the user's points and the
 * activity's list locally. The parsed body is discarded, and the local flag `tag` tells whether
 * `tryAwait` reported an error. A clean result runs the local update through `ioToMain`. An error
 * is handled on the main thread, where a `ParseException` with `tag` set runs the same local
 * update. Other errors produce a toast, a logout, or the `fail` callback. `common` runs last on
 * each path except logout.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.ClockInBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateSignInDSL
import com.ralnoria.util.updateUserDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/***@param common 在UI线程执行*/
class ClockInActivityPostRequest(private val url: String, private val params : Map<String, Any?>?, private val showToast : Boolean=true, private val fail : ( (code: Int, error: String) -> Unit)?= null , private val common: (() -> Unit)?=null , private val activity:ClockInActivity) {
	suspend fun send(){
		try {
			val rxHttp = RxHttp.postForm(url)
			if(params!=null)rxHttp.addAll(params)
			var tag=true
			log(url+ ",请求参数:"+ gson.toJson(params))
			rxHttp.toParser<Any>(object : ResponseParser<Any>() {})
				.tryAwait {
					tag=false
					// Error handling is launched in GlobalScope, so it is not tied to the caller's
					// coroutine and may still be running after `send` returns.
					GlobalScope.launch(Dispatchers.Main) {
						try {
							if (it is ParseException) {
								log(it.toString())
								if (it.tag) {
									activity.signInBean?.apply {
										loop=loopNum
										signIn=1
									}
									updateSignInDSL(activity.signInBean)
									val user= SpUtil.getUser()
									val loop = activity.signInBean!!.loop ?: 0
									val integral=ContentUtil.getIntegral(loop)
									// A null integral counts as 0, so a stored 10 plus a
									// `getIntegral` result of 5 saves 15.
									user!!.integral=(user.integral?:0)+integral
									updateUserDSL(user)
									activity.adapter?.addData(0, ClockInBean(intChange = integral, intAction = 1, createTime = System.currentTimeMillis()))
									common?.invoke()
								} else {
									if (showToast) showToastDSL(it.msg)
									// Codes 401 and 210 call `exitAppLogin` and skip both `fail`
									// and `common`.
									if (it.code == 401 || it.code == 210) ApiUrl.exitAppLogin() else {
										fail?.invoke(it.code,it.msg)
										common?.invoke()
									}
								}
							} else {
								log(it)
								if (showToast) showToastDSL(it.msg)
								fail?.invoke(it.code,it.msg)
								common?.invoke()
							}
						} catch (e: Exception) {
							// Cancellation is rethrown so that only other exceptions are logged
							// and dropped.
							if (e is CancellationException) throw e
							log(e)
						}
					}
				}
			if(tag)ioToMain {
				activity.signInBean?.apply {
					loop=loopNum
					signIn=1
				}
				updateSignInDSL(activity.signInBean)
				val user= SpUtil.getUser()
				val loop = activity.signInBean!!.loop ?: 0
				val integral=ContentUtil.getIntegral(loop)
				user!!.integral=(user.integral?:0)+integral
				updateUserDSL(user)
				activity.adapter?.addData(0, ClockInBean(intChange = integral, intAction = 1, createTime = System.currentTimeMillis()))
				common?.invoke()
			}
		}catch (e:Exception){
			if (e is CancellationException) throw e
			log(e)
		}
	}
}
