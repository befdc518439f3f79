/*
 * Handles a failed medal form post and picks an outcome by the throwable's type, tag and code. A
 * ParseException with tag set is handled as success: the saved user's medal becomes activity.type,
 * dismissWaiting is called and common runs. Any other ParseException toasts its msg when showToast
 * is set, then either logs the user out or passes code and msg to fail before common. Other
 * throwables are logged, optionally toasted, and passed to fail and common.
 */
package com.ralnoria.activity.mine

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import java.util.concurrent.CancellationException

class ClickPostFormErrorCoroutine(private val throwable: Throwable,
                                  private val showToast: Boolean,
                                  private val fail: ((Int, String?) -> Unit)?,
                                  private val common: (() -> Unit)?,
                                  private val activity: MedalActivity) {

    suspend fun run() {
        try {
            when (throwable) {
                is ParseException -> {
                    //自定义异常
                    log(throwable.toString())
                    if (throwable.tag){
                        throwable.msg
                        //更新本地保存的用户勋章
                        val user = SpUtil.user
                        user?.medal = activity.type
                        updateUserDSL(user)
                        activity.dismissWaiting()

                        common?.invoke()
                    }else{
                        //失败统一提醒
                        if (showToast) showToastDSL(throwable.msg)
                        // For code 401 or 210 the flow ends at exitAppLogin, so neither fail nor
                        // common is called.
                        if (throwable.code == 401 || throwable.code == 210) {
                            //退出登录
                            ApiUrl.exitAppLogin()
                        } else {
                            fail?.invoke(throwable.code, throwable.msg)
                            common?.invoke()
                        }
                    }
                }
                else -> {
                    log(throwable)
                    if (showToast) showToastDSL(throwable.msg)
                    fail?.invoke(throwable.code, throwable.msg)
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            log(e)
        }
    }
}
