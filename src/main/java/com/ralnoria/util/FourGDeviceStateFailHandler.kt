package com.ralnoria.util

import com.ralnoria.base.BaseActivity

class FourGDeviceStateFailHandler(
    private val activity: BaseActivity
) : (Int, String) -> Unit {

    /**
     * Failure shows the waiting dialog's failed state; code and message are ignored.
     */
    override fun invoke(code: Int, message: String) {
        activity.dismissWaitingWithFailed(null, 0.1f)
    }

}
