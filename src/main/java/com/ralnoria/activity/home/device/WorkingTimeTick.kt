/*
 * Adds sixty to the host activity's workingTime on each invocation and shows the value, formatted
 * by ContentUtil.getDateStr, in tv_3.
 */
package com.ralnoria.activity.home.device

import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.util.ContentUtil
import kotlinx.coroutines.CoroutineScope

internal class WorkingTimeTick(
    private val host: DeviceInfoActivity,
) : (CoroutineScope) -> Unit {
    override fun invoke(p1: CoroutineScope) {
        host.workingTime += 60
        host.findViewById<TextView>(R.id.tv_3).text = ContentUtil.getDateStr(host.workingTime)
    }
}
