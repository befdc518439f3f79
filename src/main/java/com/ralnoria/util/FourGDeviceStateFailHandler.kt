package com.ralnoria.util

import com.ralnoria.base.BaseActivity

class FourGDeviceStateFailHandler(
    private val activity: BaseActivity
) : (Int, String) -> Unit {

    /**
     * Failure only calls dismissWaiting; code and message are ignored.
     */
    override fun invoke(code: Int, message: String) {
        activity.dismissWaiting()
    }

}
