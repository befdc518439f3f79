/*
 * Posts a form request for the space list and parses the response with SpaceListParser. On
 * success, it stores the list in the activity and rebuilds itemsMode. On failure, it runs
 * spaceListError on the main dispatcher, and a local flag skips the success branch. A non-empty
 * name selects the matching room.
 */
package com.ralnoria.activity.home.device

import android.widget.TextView
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 获取空间列表
 * */
internal suspend fun DeviceChangeNameActivity.postSpaceListForm(
    url: String,
    params: Map<String, Any?>? = null,
    showToast: Boolean = true,
    fail: (Int, String) -> Unit = NoOpIntStringCallback,
    common: (() -> Unit)? = null,
    name: String = ""
) {
    try {
        val request = RxHttp.postForm(url).also {
            if (params != null) {
                it.addAll(params)
            }
        }
        // Cleared when the request fails, so the success branch is skipped
        var tag = true
        log("$url,请求参数:${gson.toJson(params)}")
        // On failure the block clears tag before launching the error handler, so the check below
        // sees the failure.
        val result = request.toParser(SpaceListParser()).tryAwait {
            tag = false
            GlobalScope.launch(Dispatchers.Main) {
                spaceListError(it, showToast, fail, common, name)
            }
        }
        if (tag) {
            ioToMain {
                spaceList = result
                itemsMode?.clear()
                // The not-select entry always comes first, so room names follow it in list order.
                itemsMode?.add(getString(R.string.not_select))
                for (bean in result!!) {
                    itemsMode?.add(bean.roomName!!)
                    // An empty name skips matching, and if room names repeat, the last match sets
                    // the text and roomId.
                    if(name!=""){
                        if(bean.roomName == name){
                            findViewById<TextView>(R.id.space).text = name
                            roomId = bean.roomId.toString()
                        }

                    }
                }
                // Runs only on success, after the list and selection are filled.
                common?.invoke()
            }
        }
    } catch (e: Exception) {
        // Rethrown so that coroutine cancellation still propagates instead of being logged.
        if (e is CancellationException) throw e
        log(e)
    }
}
