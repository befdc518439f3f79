/*
 * Handles an error raised by a request that deletes a timer entry, finishing the work on the main
 * thread. It clears the shared BooleanRef at once, so a caller checking it after the call sees
 * that the error path ran. A ParseException whose tag is set is treated as success and calls the
 * activity's delSwitch with the stored id and position. Otherwise the message may be shown as a
 * toast, codes 401 and 210 log the user out, and any other error goes to fail and then common.
 */
package com.ralnoria.activity.home.equipment

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DelTimerErrorHandler(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val activity: TimingSwitchActivity,
    private val id: Long,
    private val position: Int
) : ((Throwable) -> Unit) {

    override fun invoke(e: Throwable) {
        // This is set before the coroutine is launched, so the flag is false as soon as invoke
        // returns, even though the main-thread work has not run yet.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                if (e is ParseException) {
                    log(e.toString())
                    if (e.tag) {  //如果是成功走成功返回，处理成功数据
                        getMsg(e)
                        activity.delSwitch(id, position)
                        common?.invoke()
                    } else {//失败走失败返回，处理失败数据
                        if (showToast) showToastDSL(getMsg(e))
                        // A 401 or 210 code calls exitAppLogin instead of fail, and common is not
                        // invoked in that branch.
                        if (getCode(e) == 401 || getCode(e) == 210) {
                            ApiUrl.run { exitAppLogin() }
                        } else {
                            fail?.invoke(getCode(e), getMsg(e))
                            common?.invoke()
                        }
                    }
                } else {
                    log(e)
                    if (showToast) showToastDSL(getMsg(e))
                    fail?.invoke(getCode(e), getMsg(e))
                    common?.invoke()
                }
            } catch (r: Exception) {
                // Cancellation is rethrown so that it still propagates. Any other exception is
                // only logged.
                if (r is CancellationException) throw r
                log(r)
            }
        }
    }
}
