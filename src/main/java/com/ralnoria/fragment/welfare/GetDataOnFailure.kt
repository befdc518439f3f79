/*
 * Handles a failed WelfareFragment list request by clearing the caller's shared flag and then, on
 * the main dispatcher, either treating a tagged ParseException as an empty page or reporting the
 * error. Reporting means a toast, the logout path for codes 401 and 210, or the fail callback. The
 * Ref.BooleanRef lets the caller see that this failure path ran. common runs on every path except
 * logout.
 */
package com.ralnoria.fragment.welfare

import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetDataOnFailure(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((code: Int, msg: String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val refresh: Boolean,
    private val fragment: WelfareFragment
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Set synchronously, before the coroutine is dispatched, so a caller checking tag straight
        // after the request already sees false.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            try {
                when (e) {
                    is ParseException -> {
                        log(e.toString())
                        if (e.tag) {
                            e.msg
                            // Refresh replaces the list with nothing, while load-more appends an
                            // empty list, so the adapter ends up matching an empty page either
                            // way.
                            if (refresh) {
                                fragment.adapter?.setList(null)
                            } else {
                                fragment.adapter?.addData(ArrayList())
                            }
                            fragment.finishGetData(refresh, 0)
                            common?.invoke()
                        } else {
                            if (showToast) {
                                showToastDSL(e.msg)
                            }
                            // These two codes go to logout instead of to fail and common.
                            if (e.code == 401 || e.code == 210) {
                                ApiUrl.exitAppLogin()
                            } else {
                                fail?.invoke(e.code, e.msg)
                                common?.invoke()
                            }
                        }
                    }
                    else -> {
                        log(e)
                        if (showToast) {
                            showToastDSL(e.msg)
                        }
                        fail?.invoke(e.code, e.msg)
                        common?.invoke()
                    }
                }
            } catch (e1: Exception) {
                // Cancellation is rethrown so the coroutine still ends as cancelled; any other
                // error raised while handling is only logged.
                if (e1 is CancellationException) {
                    throw e1
                }
                log(e1)
            }
        }
    }
}
