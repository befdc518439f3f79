/*
 * Deletes files and compresses images through extension functions. Async work runs in GlobalScope
 * on Dispatchers.IO, so it outlives any screen that starts it. Callbacks and toasts go back
 * through ioToMain. Both async deletes reuse the recursive deleteDSL for each child.
 */
package com.ralnoria.ext

import android.content.Context
import com.ralnoria.MyApplication
import com.ralnoria.R
import id.zelory.compressor.Compressor
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A missing path reports null at once on the caller's thread; otherwise the callback arrives later
 * from the File overload.
 */
fun String.compressDSL(minLength: Int = 100, block: (File?) -> Unit) {
    val file = File(this)
    if (!file.exists()) {
        block(null)
        return
    }
    file.compressDSL(minLength) {
        block(it)
    }
}


fun File?.deleteDSL(context: Context) {
    if (this == null) {
        return
    }
    if (!exists()) {
        return
    }
    // Children are removed first because File.delete fails on a non-empty directory; a null
    // listing, as when the directory cannot be read, skips that step.
    if (isDirectory) {
        val files: Array<File>? = listFiles()
        if (files != null) {
            for (file in files) {
                file.deleteDSL(context)
            }
        }
    }
    delete()
}

fun File?.deleteAsyncDSL(context: Context) {
    if (this == null) {
        showToastDSL(context, R.string.file_not_exist); return
    }
    if (!this.exists()) {
        showToastDSL(context, R.string.file_not_exist); return
    }
    GlobalScope.launch(Dispatchers.IO) {
        try {
            deleteDSL(context)
            ioToMain { showToastDSL(context, R.string.Cache_cleared); }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.log()
        }
    }
}

fun File?.deleteInnerFileAsyncDSL(context: Context) {
    if (this == null) {
        showToastDSL(context, R.string.file_not_exist); return
    }
    if (!this.exists()) {
        showToastDSL(context, R.string.file_not_exist); return
    }
    GlobalScope.launch(Dispatchers.IO) {
        try {
            // Only the children are removed, so the directory itself survives; a plain file is
            // left untouched, yet the cleared toast still shows.
            if (this@deleteInnerFileAsyncDSL.isDirectory) {
                val files: Array<File>? = listFiles()
                if (files != null) {
                    for (file in files) {
                        file.deleteDSL(context)
                    }
                }
            }
            ioToMain { showToastDSL(context, R.string.Cache_cleared); }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.log()
        }
    }
}

fun File.compressDSL(minLength: Int = 100, block: (File?) -> Unit) {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            try {
                val fileCache = this@compressDSL

                // Size is in kilobytes, e.g. 51200 bytes gives 50.0, below the default 100, so the
                // original file is returned unchanged.
                val fileSize = (fileCache.length() / 1024f)
                if (fileSize < minLength) {
                    //小于最低压缩要求的，直接返回
                    ioToMain { block(fileCache) }
                    "图片${fileCache.absolutePath}小于压缩要求：文件大小：${fileSize}kb==最低压缩要求${minLength}kb".log()
                } else {
                    // The compressed file returned here, not the original, goes to block; any
                    // failure in this inner try instead sends null.
                    val file = Compressor.compress(MyApplication.context, fileCache)

                    ioToMain { block(file) }
                    "图片${fileCache.absolutePath}原大小：${fileSize}kb,压缩后大小：${file.length() / 1024f}kb".log()
                }
            } catch (e: Exception) {
                //压缩失败--------回调null
                ioToMain { block(null) }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.log()
        }
    }
}
