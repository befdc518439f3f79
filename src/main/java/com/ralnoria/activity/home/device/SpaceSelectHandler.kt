/*
 * Reacts to a space being picked for a device in DeviceManagerActivity and saves that choice to
 * the server. It writes the chosen room id and name back into the activity, switches which of the
 * two labels is shown, then posts the device id, trimmed device name and room id as a form. The
 * request runs in GlobalScope on the IO dispatcher, and every result is handled on the main
 * thread. Success shows a toast and posts a DeviceUpdateNameBean on EventBus.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.bean.eventbus.DeviceUpdateNameBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * Works as a plain (Int) -> Unit callback, so it can be handed to anything that reports a selected
 * position.
 */
internal class SpaceSelectHandler(private val activity: DeviceManagerActivity): (Int)->Unit {

    override fun invoke(position: Int) {
        /*选择空间回调*/
        if (position == 0) {
            // Position 0 is the "no space" entry: the room id becomes "0", the name is cleared,
            // and the placeholder label replaces the space label.
            activity.roomId = "0"
            activity.roomName = ""
            activity.findViewById<TextView>(R.id.tv_select).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_space).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_space).text = ""
        } else {
            // Positions from 1 up map to spaceList entries shifted by one. For example, position 3
            // reads spaceList[2].
            activity.roomId = activity.spaceList?.get(position - 1)?.roomId.toString()
            activity.roomName = activity.spaceList?.get(position - 1)?.roomName.toString()
            activity.findViewById<TextView>(R.id.tv_select).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_space).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_space).text = activity.spaceList?.get(position - 1)?.roomName.toString()
        }

        // The device name is read from the on-screen field, so any edit still in that field is
        // saved together with the room.
        val params = mutableMapOf(
            "deviceId" to activity.deviceId,
            "deviceName" to activity.findViewById<TextView>(R.id.deviceName).text.toString().trim(),
            "roomId" to activity.roomId
        )
        val url = "api/index/updateDeviceName"
        // Request options: show an error toast, no failure or completion callback
        val showToast = true
        val fail: ((Int, String) -> Unit)? = null
        val common: (() -> Unit)? = null

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(params)
                // Becomes false when tryAwait reports an error, which stops the success branch
                // below from also running.
                var tag = true
                log("$url,请求参数:" + gson.toJson(params))
                // The error lambda switches to the main thread itself, because toasts and view
                // reads need the UI thread.
                param.toParser(object : ResponseParser<Any>() {}).tryAwait { e ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (e is ParseException) {
                                log(e.toString())
                                // A ParseException with its tag set still counts as a successful
                                // change, so it gets the same toast and event as a clean response.
                                if (e.tag) {
                                    e.msg
                                    //修改成功
                                    activity.showToastDSL(R.string.modify)
                                    EventBus.getDefault().post(DeviceUpdateNameBean(activity.deviceId!!, activity.findViewById<TextView>(R.id.deviceName).text.toString().trim(), activity.roomName ?: "", activity.roomId ?: "0"))
                                    common?.invoke()
                                } else {
                                    if (showToast) {
                                        showToastDSL(e.msg)
                                    }
                                    // Codes 401 and 210 call ApiUrl.exitAppLogin instead of the
                                    // fail and common callbacks.
                                    if (e.code != 401 && e.code != 210) {
                                        fail?.invoke(e.code, e.msg)
                                        common?.invoke()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(e)
                                if (showToast) {
                                    showToastDSL(e.msg)
                                }
                                fail?.invoke(e.code, e.msg)
                                common?.invoke()
                            }
                        } catch (ex: Exception) {
                            // Cancellation is rethrown so that coroutine cancellation still
                            // propagates, while every other error is only logged.
                            if (ex is CancellationException) {
                                throw ex
                            }
                            log(ex)
                        }
                    }
                }
                // Reached only when tryAwait returned without error; ioToMain moves the success
                // work onto the main thread.
                if (tag) {
                    ioToMain {
                        //修改成功
                        activity.showToastDSL(R.string.modify)
                        // Null room fields fall back to "" and "0", matching the "no space"
                        // values.
                        EventBus.getDefault().post(DeviceUpdateNameBean(activity.deviceId!!, activity.findViewById<TextView>(R.id.deviceName).text.toString().trim(), activity.roomName ?: "", activity.roomId ?: "0"))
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
    }

}
