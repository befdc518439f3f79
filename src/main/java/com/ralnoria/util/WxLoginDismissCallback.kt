/*
 * Ignores code and message and only dismisses the given activity's waiting indicator.
 */
package com.ralnoria.util

import com.ralnoria.base.BaseActivity

internal class WxLoginDismissCallback(private val activity: BaseActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        activity.dismissWaiting()
    }
}
