/*
 * Sends a form POST from the device rename screen and routes the outcome to navigation or the
 * caller's callbacks. tryAwait's error callback clears a local success flag and launches failure
 * handling on the main thread. A successful parse reaches goToNext through ioToMain. A
 * ParseException whose tag is set also counts as success, codes 401 and 210 lead to re-login, and
 * other failures call fail then common.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.tryAwait
import rxhttp.toParser
import java.util.concurrent.CancellationException

suspend fun DeviceChangeNameActivity.postFormData2(
  url: String,
  params: Map<String, Any>?,
  showToast: Boolean,
  fail: ((code: Int, msg: String) -> Unit)?,
  common: (() -> Unit)?)
{
  try {
    val data = RxHttp.postForm(url).apply {
      params?.let { addAll(it) }
    }

    // Only the error callback below clears this, and it runs before tryAwait returns, so the check
    // after the await sees the final value.
    var success = true
    log(url + ",请求参数:" + gson.toJson(params))

    val result = data.toParser(object : ResponseParser<Any>() {}).tryAwait {
      success = false
      GlobalScope.launch(Dispatchers.Main) {
      try {
        when (it) {
          is ParseException -> {
            log("ParseException->$it")
            if (it.tag) {
              log("设备绑定成功")
              // 设备绑定成功以后 跳设备页面
              goToNext(null)
              common?.invoke()
              return@launch
            }
            if (showToast) {
              it.msg.showToastDSL()
            }
            // These two codes skip both fail and common, because the user is sent through re-login
            // instead.
            if (it.code == 401 || it.code == 210) {
              //token过期自动重新登录
              ApiUrl.exitAppLogin()
              return@launch
            } else {
              fail?.invoke(it.code, it.msg)
              common?.invoke()
            }
          }
          else -> {
            log("IOException->$it")
            if (showToast) {
              it.msg.showToastDSL()
            }
            fail?.invoke(it.code, it.msg)
            common?.invoke()
          }
        }
      } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
      }
      }
    }

    if (success) {
      //IO线程请求成功
      ioToMain {
        // 设备绑定成功以后 跳设备页面
        goToNext(result)
        common?.invoke()
      }

    }
  } catch (e: Exception) {
    if (e is CancellationException) throw e
    log(e)
  }
}
