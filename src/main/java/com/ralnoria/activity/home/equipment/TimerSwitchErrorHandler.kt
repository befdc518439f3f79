/*
 * Error callback for a timer switch request. It clears the shared flag at once, then sorts the
 * failure on the main thread. A ParseException whose tag is set is handled as a success, codes 401
 * and 210 call exitAppLogin, and every other failure may toast its message before reaching the
 * fail and common callbacks.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TimerSwitchErrorHandler(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val block: (Boolean, Int) -> Unit,
    private val position: Int
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (e) {
                    is ParseException -> {
                        e.toString().log()
                        // With tag set, the same calls as TimerSwitchSuccessHandler run: success
                        // for this position, then the completion hook.
                        if (e.tag) {
                            e.msg
                            block.invoke(true, position)
                            common?.invoke()
                        } else {
                            if (showToast) {
                                e.msg.showToastDSL()
                            }
                            when (e.code) {
                                // These codes skip fail and common, and exitAppLogin takes over
                                // instead.
                                401, 210 -> {
                                    ApiUrl.exitAppLogin()
                                }
                                else -> {
                                    fail?.invoke(e.code, e.msg)
                                    common?.invoke()
                                }
                            }
                        }
                    }
                    else -> {
                        e.log()
                        if (showToast) {
                            e.msg.showToastDSL()
                        }
                        fail?.invoke(e.code, e.msg)
                        common?.invoke()
                    }
                }
            } catch (e: Exception) {
                // Cancellation of the launched coroutine is rethrown, while other errors thrown by
                // the callbacks are only logged.
                if (e is CancellationException) {
                    throw e
                }
                e.log()
            }
        }
    }
}
