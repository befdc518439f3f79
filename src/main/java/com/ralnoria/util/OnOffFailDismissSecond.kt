/*
 * Ignores both arguments and closes the waiting dialog only if showWait was set at construction.
 */
package com.ralnoria.util

import com.ralnoria.base.BaseActivity

internal class OnOffFailDismissSecond(private val showWait: Boolean, private val mactivity: BaseActivity) :
    (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        if (showWait) {
            mactivity.dismissWaiting()
        }
    }
}
