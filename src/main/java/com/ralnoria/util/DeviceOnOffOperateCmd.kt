/*
 * Posts the on/off command as a plain-text body, with queryDeviceId as the device_id query, and
 * parses the reply with DeviceOnOffParser. The local flag tag is shared between the tryAwait error
 * lambda and the following also block. Any error clears the flag and takes a failure path, and the
 * success path in the also block runs only while the flag is still true. On success it ends the
 * delay, dismisses the waiting dialog, re-queries the state of non-C02 devices on the main thread,
 * and then calls common.
 */
package com.ralnoria.util

import com.ralnoria.api.ParseException
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 新设备开机、关机指令下发
 */
class DeviceOnOffOperateCmd(
    private val url: String,
    private val order: String,
    private val queryDeviceId: String,
    private val showToast: Boolean,
    private val fail: ((Int, String) -> Unit)?,
    private val common: (() -> Unit)?,
    private val answer: String,
    private val showWait: Boolean,
    private val mactivity: BaseActivity,
    private val deviceId: String,
    private val nowStatus: String,
    private val block: (() -> Unit)?
) {
    suspend fun run() {
        try {
            val requ = RxHttp.postBody(url)
                .setBody(order, "text/plain".toMediaType())
                .addQuery("device_id", queryDeviceId)
            // This flag is cleared only inside the error callback, so the also block below can
            // tell success from failure after tryAwait returns.
            var tag = true
            log(url+",请求参数:"+order)
            requ.toParser(DeviceOnOffParser())
                .tryAwait {
                    tag = false
                    if(it is ParseException){
                        log(it.toString())
                        if(it.tag){
                            it.msg.showToastDSL()
                            //开机失败后主动执行一次离线
                            when(answer.substring(1,3)){
                                "50" -> {
                                    block?.let { it() }//延时结束
                                    mactivity.dismissWaiting()
                                    // Requires deviceId to have at least three characters.
                                    if(deviceId.substring(0,3) != "C02") {
                                        ContentUtil.get4GDeviceState(mactivity, null, 0, "", block)
                                    }
                                    //开机结束不管成功失败
                                    common?.let { it() }
                                }else -> {
                                }
                            }
                        }else {//开机关机指令，执行错误，就提示
                            if (showToast) {
                                it.msg.showToastDSL()
                            }
                            // Both failure branches pass the code and message to fail and then run
                            // common.
                            fail?.invoke(it.code, it.msg)
                            common?.let { it() }
                        }
                    }else{
                        it.log()
                        if (showToast) {
                            it.msg.showToastDSL()
                        }
                        fail?.invoke(it.code, it.msg)
                        common?.let { it() }
                    }
                }.also{
                    if(tag){
                        //表明发送成功
                        ioToMain {
                            block?.let { it() }//延时结束
                            mactivity.dismissWaiting()
                            if(deviceId.substring(0,3) != "C02") {
                                // The status argument is 0 for "50", 1 for "98" and -1 otherwise.
                                // The third argument is "-" when "EH:KDHS" starts at index 1,
                                // nowStatus when answer is exactly "1(23", and "" otherwise; for
                                // example, "X98" gives 1 and "".
                                ContentUtil.get4GDeviceState(mactivity,deviceId,when(answer.substring(1,3)){
                                    "50" -> 0
                                    "98"->1
                                    else->-1
                                },if(answer.startsWith("EH:KDHS", 1)) "-" else if(answer == "1(23") nowStatus else "",block)
                            }
                            //开机结束不管成功失败
                            common?.let { it() }
                        }
                    }
                }
        } catch (e: Exception) {
            // Cancellation is rethrown so it still reaches the coroutine, while other exceptions
            // are only logged.
            if (e is CancellationException) throw e
            e.log()
        }
    }
}
