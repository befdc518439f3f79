package com.ralnoria.util

import android.net.Uri
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ping 地址的主机
 */
object PingUtil {

    private var process: Process? = null
    private var job: Job? = null

    /**
     * @param block 在主线程收到 ping 的结果，0 为可以连通
     */
    fun ping(url: String, block: (Int) -> Unit) {
        killPing()
        job = GlobalScope.launch(Dispatchers.IO) {
            val code = try {
                val host = Uri.parse(url).host ?: url
                Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "3", host)).let {
                    process = it
                    it.waitFor()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
                -1
            }
            withContext(Dispatchers.Main) { block(code) }
        }
    }

    fun killPing() {
        job?.cancel()
        job = null
        process?.destroy()
        process = null
    }
}
