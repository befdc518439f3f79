/*
 * Error callback for tryAwait in updateWorkingNumRequest. It clears the shared flag so no success
 * handler runs, then passes the error on to HomeFragment.handleWorkingNumError on the main
 * dispatcher.
 */
package com.ralnoria.fragment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateWorkingNumFailHandler(
    private val tag: Ref.BooleanRef,
    private val showToast: Boolean,
    private val fail: ((bean: Any?, errorMessage: String?) -> Unit)?,
    private val common: (() -> Unit)?,
    private val fragment: HomeFragment
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // This write is checked by updateWorkingNumRequest after tryAwait returns.
        tag.element = false
        GlobalScope.launch(Dispatchers.Main) {
            fragment.handleWorkingNumError(it, showToast, fail, common)
        }
    }
}
