/*
 * Installs a process-wide crash handler that shows a toast and saves the stack trace from a
 * background coroutine, then relaunches the app and kills the crashed process. getInstance
 * supplies the shared object, and init must be called early to install it. uncaughtException
 * passes the throwable to handleException, and the crashing thread sleeps while that coroutine
 * calls saveCrashInfoToFile. restartApp then ends the process.
 */
package com.ralnoria.util

import android.os.Environment
import android.os.Looper
import android.os.Process
import com.ralnoria.MyApplication
import com.ralnoria.ext.enableLogDebug
import com.ralnoria.ext.formatDSL
import com.ralnoria.ext.log
import com.ralnoria.ext.sdcardCanUse
import com.ralnoria.ext.showToastDSL
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 异常捕获
 * */
class ExceptionHelper private constructor() : Thread.UncaughtExceptionHandler {
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init() {
        // With debug logging off, the previous default handler stays in place and crashes are not
        // captured here.
        if (!enableLogDebug) return
        // 获取默认的异常处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // 将该类设置为异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (!handleException(e)) {
            mDefaultHandler?.uncaughtException(t, e)
        } else {
            try {
                // Holds the crashing thread for three seconds so the coroutine started in
                // handleException can show its toast and write the file before the process is
                // killed.
                Thread.sleep(3000)
            } catch (error: InterruptedException) {
                log("全局捕获：${error.message}")
            } catch (error: Exception) {
                log("全局捕获：${error.message}")
            }
            restartApp()
        }
    }

    /**
     * 重启应用
     */
    private fun restartApp() {
        // The package's own launch intent restarts the app, and killing the process right after it
        // ends the crashed instance.
        val intent = MyApplication.context.packageManager
            .getLaunchIntentForPackage(MyApplication.context.packageName)
        MyApplication.context.startActivity(intent)
        Process.killProcess(Process.myPid())
    }

    internal fun saveCrashInfoToFile(ex: Throwable) {
        val info = StringWriter()
        // Prints the throwable, then walks the cause chain and prints each cause in turn; use
        // closes the writer, but the StringWriter keeps its text for toString.
        PrintWriter(info).use { printWriter ->
            ex.printStackTrace(printWriter)
            var cause: Throwable? = ex.cause
            while (cause != null) {
                cause.printStackTrace(printWriter)
                cause = cause.cause
            }
        }
        val result = info.toString()
        log("全局捕获错误日志:$result")
        try {
            if (!sdcardCanUse) return
            // formatDSL's text is split on spaces: the first piece names the day folder and the
            // second the file, so 'A B' gives folder A and crash-B.log. Fewer than two pieces
            // throws, and the catch below swallows that.
            val dateTimes = System
                .currentTimeMillis()
                .formatDSL()
                .split(" ")
            val date = dateTimes[0]            //日期
            val dateTimeFullName = dateTimes[1]   //时间
            val fileName = "crash-$dateTimeFullName.log" //文件名称

            //文件夹路径
            val path = (Environment.getExternalStorageDirectory().absolutePath
                    + File.separator + "1crash_logInfo"
                    + File.separator + date)
            val dir = File(path)
            if (!dir.exists()) dir.mkdirs() //建立多级文件夹
            val logFile = File(dir, fileName)
            if (!logFile.exists()) logFile.createNewFile() //再创建文件
            FileOutputStream(logFile).use { outputStream ->
                outputStream.write(result.toByteArray())
            }
        } catch (e: Exception) {
            // 写入失败时忽略
        }
    }

    /**
     * Returns true at once for every non-null throwable; the toast and the file write run later on
     * an IO thread.
     */
    private fun handleException(e: Throwable?): Boolean {
        if (e == null) return false
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The IO worker thread has no Looper of its own, so one is prepared before the
                // toast is shown from it.
                Looper.prepare()
                showToastDSL("很抱歉，程序出现异常，即将退出")
                saveCrashInfoToFile(e)
                Looper.loop()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                e.log()
            }
        }
        return true
    }

    companion object {
        /**
         * 单例模式
         */
        @Volatile
        private var INSTANCE: ExceptionHelper? = null
        fun getInstance(): ExceptionHelper {
            return INSTANCE ?: synchronized(ExceptionHelper::class.java) {
                ExceptionHelper().also { INSTANCE = it }
            }
        }
    }
}
