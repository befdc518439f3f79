/*
 * Picks the app's download directory: external app files when storage is mounted, internal files
 * otherwise. It creates the directory on first use and returns its path.
 */
package com.ralnoria.ext

import android.os.Environment
import com.ralnoria.MyApplication
import java.io.File

/**
 * sdcard是否可以用
 */
val sdcardCanUse get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

/**
 * app文件下载目录
 */
fun getAppDownloadDirPath(): String {
    val filePath = if (sdcardCanUse) {
        MyApplication.instance.getExternalFilesDir(null)!!.absolutePath + File.separator + "downlaod"
    } else {
        MyApplication.instance.filesDir.absolutePath + File.separator + "downlaod"
    }

    val fileObj = File(filePath)
    if (!fileObj.exists()) {
        fileObj.mkdirs()
    }
    return filePath
}
