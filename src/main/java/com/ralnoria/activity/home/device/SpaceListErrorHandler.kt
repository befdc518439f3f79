/*
 * Handles a failed space-list request for DeviceChangeNameActivity. A ParseException whose tag is
 * true rebuilds itemsMode, starting with the not_select string, and then runs comBlock. Otherwise
 * a toast is shown when isShowTotLog is set, and codes 401 or 210 call ApiUrl.exitAppLogin. Any
 * other code calls failBlock and then comBlock.
 */
package com.ralnoria.activity.home.device

import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException

fun DeviceChangeNameActivity.spaceListError(e: Throwable, isShowTotLog: Boolean, failBlock: ((errorCode: Int, errorMsg: String) -> Unit)?, comBlock: (() -> Unit)?, spaceName: String?) {
    try {
        when (e) {
            is ParseException -> {
                log(e.toString())
                if (e.tag) {
                    val cachedStore = e.msg
                    spaceList = null
                    itemsMode?.clear()
                    // The not_select entry goes in first, so any room names follow it.
                    itemsMode?.add(getString(R.string.not_select))
                    spaceList?.forEach {
                        itemsMode?.add(it.roomName!!)
                        // A null spaceName passes the first check, because null.equals("") is
                        // false, but a non-null roomName never equals null. A spaceName of
                        // "Kitchen" matching room "Kitchen" sets the TextView and roomId.
                        if (!spaceName.equals("") && it.roomName.equals(spaceName)) {
                            findViewById<TextView>(R.id.space).text = spaceName
                            roomId = it.roomId.toString()
                        }
                    }
                    comBlock?.invoke()
                } else {
                    if (isShowTotLog) {
                        e.msg.showToastDSL()
                    }

                    // Codes 401 and 210 skip both callbacks.
                    if (e.code == 401 || e.code == 210) {
                        ApiUrl.exitAppLogin()
                    } else {
                        failBlock?.invoke(e.code, e.msg)
                        comBlock?.invoke()
                    }
                }
            }
            else -> {
                log(e)
                if (isShowTotLog) {
                    e.msg.showToastDSL()
                }
                failBlock?.invoke(e.code, e.msg)
                comBlock?.invoke()
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown; anything else is logged.
        if (e is CancellationException) throw e
        log(e)
    }
}
