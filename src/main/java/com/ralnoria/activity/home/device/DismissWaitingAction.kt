/*
 * Callback that hides the activity's waiting indicator through dismissWaiting.
 */
package com.ralnoria.activity.home.device

internal class DismissWaitingAction(private val activity: CreateReportActivity) : ()->Unit {
    override fun invoke() {
        activity.dismissWaiting()
    }
}
