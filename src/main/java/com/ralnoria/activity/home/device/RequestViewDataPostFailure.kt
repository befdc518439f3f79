/*
 * Serves as the failure callback that RequestViewDataPost passes to tryAwait. It clears the shared
 * success flag so the success dispatch is skipped. It then launches
 * RequestViewDataPostFailureHandler on the main dispatcher with the throwable and the caller's
 * options.
 */
package com.ralnoria.activity.home.device

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RequestViewDataPostFailure : (Throwable) -> Unit {
    private val tag: Ref.BooleanRef
    private val showToast: Boolean
    private val fail: ((errorCode: Int, errorMsg: String) -> Unit)?
    private val common: (() -> Unit)?
    private val activity: CreateReportActivity

    constructor(
        tag: Ref.BooleanRef,
        showToast: Boolean,
        fail: ((errorCode: Int, errorMsg: String) -> Unit)?,
        common: (() -> Unit)?,
        activity: CreateReportActivity
    ) {
        this.tag = tag
        this.showToast = showToast
        this.fail = fail
        this.common = common
        this.activity = activity
    }

    override fun invoke(it: Throwable) {
        // The flag is cleared here, not in the launched handler, so the caller's check does not
        // depend on main-thread scheduling.
        tag.element = false
        GlobalScope.launch(
            Dispatchers.Main,
            block = RequestViewDataPostFailureHandler(it, showToast, fail, common, activity)
        )
    }
}
