/*
 * Forwards each Progress to the supplied block through ioToMain.
 */
package com.ralnoria.api

import com.ralnoria.ext.ioToMain
import rxhttp.wrapper.entity.Progress

class UploadProgressCallback(val block:(Progress)->Unit) {
    suspend fun handle(progress: Progress) {
        ioToMain {
            block(progress)
        }
    }
}
