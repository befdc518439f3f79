/*
 * Handles a successful on/off response. With no answer, it just dismisses waiting. With an answer
 * and a cmd_uuid, it launches a device-state query on Dispatchers.IO; without a cmd_uuid, it
 * dismisses waiting. common runs at the end in every branch, without waiting for the launched
 * query.
 */
package com.ralnoria.util

import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.OnenetCMDBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class DeviceOnOffResultHandler(
    private val result: Any?,
    private val common: (() -> Unit)?,
    private val answer: String?,
    private val showWait: Boolean,
    private val activity: BaseActivity,
    private val deviceId: String?,
    private val nowStatus: String?,
    private val block: (() -> Unit)?
) : (CoroutineScope) -> Unit {
    override fun invoke(p1: CoroutineScope) {
        // The cast accepts null, but a result of any other type throws ClassCastException here.
        val data = result as OnenetCMDBean?
        if (answer.isNullOrEmpty()) {
            if (showWait) activity.dismissWaiting()
        } else {
            if (data?.cmd_uuid != null) {
                // The map sends the requested answer as deviceStatus and the current status as
                // nowState.
                val params: MutableMap<String, Any?> = mutableMapOf(
                    "deviceId" to deviceId,
                    "deviceStatus" to answer,
                    "nowState" to nowStatus
                )
                // The query receives null for common, so common is called only by this handler's
                // last line.
                GlobalScope.launch(Dispatchers.IO) { FourGDeviceStateFormPost(
                    "api/homeDevice/getDeviceState", params,
                    true, OnOffFailDismissFirst(showWait, activity),
                    common = null, block,
                    activity
                ).execute() }
            } else {
                if (showWait) activity.dismissWaiting()
            }
        }
        common?.invoke()
    }
}
