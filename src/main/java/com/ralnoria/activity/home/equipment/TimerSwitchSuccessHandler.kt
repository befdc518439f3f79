/*
 * Reports success for the stored list position through the callback, then runs the optional
 * completion hook, in that order.
 */
package com.ralnoria.activity.home.equipment

import kotlinx.coroutines.CoroutineScope

class TimerSwitchSuccessHandler(
    private val result: Any?,
    private val common: (() -> Unit)?,
    private val block: (isSuccess: Boolean, position: Int) -> Unit,
    private val position: Int
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        block.invoke(true, position)
        common?.invoke()
    }
}
