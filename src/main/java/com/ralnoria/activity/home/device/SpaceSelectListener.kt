/*
 * Applies a room choice from the space list to the device manager screen and then saves it. Index
 * 0 clears the room: the id becomes "0", the name becomes empty and the select prompt shows. Any
 * other index takes that room's id and name from spaceList. Then an IO coroutine posts the device
 * id, trimmed name and room id as a form. It passes the result on only if the failure handler left
 * the shared flag set.
 */
package com.ralnoria.activity.home.device

import android.view.View
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class SpaceSelectListener(private val activity: DeviceManagerActivity):(Int) -> Unit {
    override fun invoke(position: Int) {
        if (position == 0) {
            activity.roomId = "0"
            activity.roomName = ""
            activity.findViewById<TextView>(R.id.tv_select).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_space).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_space).text = ""
        } else {
            // The list is offset by one because position 0 is the no-room entry, so position 3
            // reads spaceList[2]. A null list or entry gives the text "null".
            activity.roomId = activity.spaceList?.get(position - 1)?.roomId.toString()
            activity.roomName = activity.spaceList?.get(position - 1)?.roomName.toString()
            activity.findViewById<TextView>(R.id.tv_select).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_space).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_space).text =
                activity.spaceList?.get(position - 1)?.roomName.toString()
        }

        // A linked map keeps deviceId, deviceName, roomId in insertion order for both the form and
        // the logged JSON.
        val updateDeviceNameParam = linkedMapOf<String, String?>().apply {
            this["deviceId"] = activity.deviceId
            this["deviceName"] = activity.findViewById<TextView>(R.id.deviceName).text.trim().toString()
            this["roomId"] = activity.roomId
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val url = "api/index/updateDeviceName"
                val param = RxHttp.postForm(url)
                param.addAll(updateDeviceNameParam)
                // cleared by the failure handler when the request fails
                val tag = Ref.BooleanRef()
                tag.element = true
                log("$url,请求参数:" + getGson().toJson(updateDeviceNameParam))
                val result = param.toParser(InitDataParser())
                    .tryAwait(InitDataPostFailure(tag, true, null, null, activity))
                // A false flag means the failure handler already ran, so no result is handled.
                if (tag.element) {
                    ioToMain(InitDataPostResult(result, null, activity))
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }
}
