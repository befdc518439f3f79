/*
 * Computes a cache directory path under app-specific external storage when sdcardCanUse holds,
 * otherwise under internal files storage, and creates the folder on each read if it is missing;
 * Java callers reach it through HttpExtKt.
 */
@file:JvmName("HttpExtKt")

package com.ralnoria.api

import com.ralnoria.MyApplication
import com.ralnoria.ext.sdcardCanUse
import java.io.File

val cacheDirectory: String
    get() {
        val savePath =
            if (sdcardCanUse) { //首先看sd卡是否可用
                MyApplication.instance.getExternalFilesDir(null)!!.absolutePath + File.separator + "okttpcaches"
            } else {
                MyApplication.instance.filesDir.absolutePath + File.separator + "okttpcaches"
            }
        val savedDir = File(savePath)
        if (!savedDir.exists()) {
            savedDir.mkdirs()
        }
        return savePath
    }
