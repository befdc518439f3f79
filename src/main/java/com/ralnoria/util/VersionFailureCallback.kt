/*
 * Handles a failed request's Throwable as a callback object, following the same failure branches
 * as the form request but never dismissing a waiting dialog. Invoking it clears the shared tag
 * flag at once and then launches the handling in GlobalScope on the main dispatcher. There, code
 * 401 or 210 triggers re-login, while other errors get an optional toast followed by fail and
 * common.
 */
package com.ralnoria.util

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implementing Function1 lets an instance be passed wherever a (Throwable) -> Unit lambda is
 * expected.
 */
class VersionFailureCallback(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val localVersion: Long,
    private val success: (() -> Unit)?,
    private val context: BaseActivity,
    private val failInlined: (() -> Unit)?
) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Cleared before launching, so a caller that checks tag right after the failing call sees
        // false even though handling is still pending.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (it) {
                    is ParseException -> {
                        log("$it")
                        // A set tag marks a handled result: failInlined then common run, and no
                        // toast is shown.
                        if (it.tag) {
                            it.msg
                            if (0L > localVersion) {
                                //todo 判断版本，是否升级
                            }
                            failInlined?.invoke()
                            common?.invoke()
                        } else {
                            //如果设置了需要弹出toast，那么内置toast
                            if (showToast) showToastDSL(it.msg)
                            //内部校验，检查返回码是否401或210，做出相应（重新登陆）处理
                            if (it.code == 401 || it.code == 210) {
                                ApiUrl.exitAppLogin()
                            } else {
                                //否则，使用扩展的失败回调，
                                fail?.invoke(it.code, it.msg)
                                //通用结束回调
                                common?.invoke()
                            }
                        }
                    }
                    else -> {
                        log(it)
                        //如果设置了需要弹出toast，那么内置toast
                        if (showToast) showToastDSL(it.msg)
                        //使用扩展的失败回调
                        fail?.invoke(it.code, it.msg)
                        //通用结束回调
                        common?.invoke()
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    // Cancellation is rethrown rather than logged.
                    throw e; //如果抛出异常则它通常会终止协程及其子协程
                }
                log(e)
            }

        }
    }
}
