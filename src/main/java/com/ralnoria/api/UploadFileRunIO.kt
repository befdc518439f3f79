package com.ralnoria.api

import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.runIO
import java.io.File
import kotlinx.coroutines.flow.catch
import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.wrapper.entity.Progress

fun ApiUrl.Companion.uploadFile(url: String, filePath: String, block: (Progress) -> Unit, call: (BaseResponse<String>?) -> Unit) = runIO {
    RxHttp.postForm(url).addFile("file", File(filePath))
        .toFlow<BaseResponse<String>> {
            // Progress goes through ioToMain; the final call is delivered on the main thread below.
            ioToMain(UploadProgressAction(block, it))
        }.catch {
            // Any upload failure reaches call as null, so null means failure.
            ioToMain { call(null) }
        }.collect { ioToMain { call(it) } }
}
