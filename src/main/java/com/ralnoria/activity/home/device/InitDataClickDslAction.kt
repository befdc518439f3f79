/*
 * Click action that finishes the activity. The branch matches when view is an ImageView, because
 * the cast returns the same object.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.ImageView

class InitDataClickDslAction(private val view: View, val activity: DeviceManagerActivity) : () -> Unit {
    override fun invoke() {
        finishActivity()
    }

    private fun finishActivity() {
        when (view) {
            (view as ImageView) -> {
                activity.finish()
            }
        }
    }
}
