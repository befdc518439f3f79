/*
 * For a share result or WeChat share status, saves the isMedal flag and the current time through
 * SpUtil, then posts a TaskEvent on the default EventBus; every other status is ignored.
 */
package com.ralnoria.activity.mine

import com.ralnoria.bean.eventbus.TaskEvent
import com.ralnoria.util.SpUtil
import com.ralnoria.widget.ShareStatus
import com.ralnoria.widget.ShareStatusResult
import com.ralnoria.widget.ShareStatusWechat
import org.greenrobot.eventbus.EventBus

internal val ShareMedalCallback = { it: ShareStatus ->
    when (it) {
        is ShareStatusResult, is ShareStatusWechat -> {
            SpUtil.saveBoolean("isMedal", true)
            SpUtil.saveLong("isMedalMills", System.currentTimeMillis())
            EventBus.getDefault().post(TaskEvent())
        }
        else -> {}
    }
}
