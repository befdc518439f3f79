/*
 * Logs a flow error, then invokes the callback with null through ioToMain.
 */
package com.ralnoria.api

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import kotlinx.coroutines.flow.FlowCollector

class UploadErrorCallback(val call: (String?) -> Unit) {
    suspend fun FlowCollector<BaseResponse<String>>.handle(e: Throwable) {
        e.log()
        ioToMain {
            call(null)
        }
    }
}
