/*
 * Error callback for the timer-list request. It clears the shared flag at once so the caller skips
 * its success path. It then passes the throwable and request options to the activity's failure
 * handler on the main thread.
 */
package com.ralnoria.activity.home.equipment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InitTimeErrorHandler(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val activity: TimingSwitchActivity,
    private val refresh: Boolean
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        tag.element = false
        GlobalScope.launch(Dispatchers.Main, block = { activity.initTimeFailure(e, showToast, fail, common, refresh) })
    }
}
