/*
 * Posts a form request for the space list. On success it stores the parsed SpaceBean list on
 * DeviceManagerActivity and rebuilds itemsMode as the not_select entry followed by each roomName.
 * A tryAwait error lambda clears the tag flag and reports on a main-thread GlobalScope coroutine,
 * so only one path updates the activity per call.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.SpaceBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * Returns the launched Job. common runs after the list is rebuilt on success or on a tagged
 * ParseException, and after fail for other errors except codes 401 and 210.
 */
fun CoroutineScope.spaceListRequest(
    url: String,
    params: Map<String, Any>?,
    showToast: Boolean,
    fail: ((Int, String) -> Unit)?,
    common: (() -> Unit)?,
    activity: DeviceManagerActivity
) =
    launch {
        try {
            val param = RxHttp.postForm(url)
                .apply { params?.let { addAll(params) } }
            // Cleared by the error callback so the success block is skipped
            var tag = true
            log("$url,请求参数:${gson.toJson(params)}")
            // tryAwait returns null after calling the catch lambda, so result is read only while
            // tag is still true.
            val result = param.toParser(object : ResponseParser<List<SpaceBean>>() {})
                .tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                // A tagged ParseException empties the selection. spaceList is set
                                // to null first, so the loop adds nothing and itemsMode keeps only
                                // the not_select entry.
                                if (it.tag) {
                                    it.msg
                                    activity.spaceList = null
                                    activity.itemsMode?.clear()
                                    activity.itemsMode?.add(activity.getString(R.string.not_select))
                                    activity.spaceList?.forEach {
                                        activity.itemsMode?.add(it.roomName!!)
                                    }

                                    common?.invoke()
                                } else {
                                    if (showToast) {
                                        showToastDSL(it.msg)
                                    }
                                    // Codes 401 and 210 log out through exitAppLogin and skip both
                                    // fail and common.
                                    if (it.code == 401 || it.code == 210) {
                                        ApiUrl.exitAppLogin()
                                    } else {
                                        fail?.invoke(it.code, it.msg)
                                        common?.invoke()
                                    }
                                }
                            } else {
                                log(it)
                                if (showToast) {
                                    showToastDSL(it.msg)
                                }
                                fail?.invoke(it.code, it.msg)
                                common?.invoke()
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the coroutine stops; other errors are
                            // only logged.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
            if (tag) {
                ioToMain {
                    activity.spaceList = result

                    // Clearing before adding keeps itemsMode aligned with spaceList. For example,
                    // with two rooms the list becomes not_select, room one, room two, so itemsMode
                    // index i+1 matches spaceList[i].
                    activity.itemsMode?.clear()
                    activity.itemsMode?.add(activity.getString(R.string.not_select))
                    result!!.forEach {
                        activity.itemsMode?.add(it.roomName!!)
                    }
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            log(e)
        }
    }
