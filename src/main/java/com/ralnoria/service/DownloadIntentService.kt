/*
 * Downloads an APK into the app download directory as queued background work, shows progress in a
 * custom notification and then hands the finished file over for installation. onHandleWork reads
 * the URL, notification id and file name from the intent and compares the file's size with the
 * length saved for that URL. If they match it installs at once; otherwise it downloads, refreshing
 * the shared RemoteViews on each progress callback. installApp either posts the file on EventBus
 * or, on Android 10+ while the app is in the background, swaps the notification for a
 * tap-to-install one. The notification fields are shared state set in onHandleWork and read by
 * installApp and cancelNotification.
 */
package com.ralnoria.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.bean.eventbus.EventApkBean
import com.ralnoria.ext.getAppDownloadDirPath
import com.ralnoria.ext.log
import com.ralnoria.util.ActivityController
import com.ralnoria.util.ApkUtil
import com.ralnoria.util.SPDownloadUtil
import com.ralnoria.util.SpUtil
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.SoftReference

class DownloadIntentService : JobIntentService() {


    companion object {
        private const val JOB_ID = 10111

        /**
         * Every request uses the same JOB_ID, so JobIntentService runs queued downloads one after
         * another on its worker thread.
         */
        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, DownloadIntentService::class.java, JOB_ID, intent)
        }

    }


    private var builder: NotificationCompat.Builder? = null
    var mNotification: Notification? = null
    var mNotifyManager: NotificationManager? = null
    var remoteViews: RemoteViews? = null
    /**
     * Notification id taken from the intent; -1 means nothing is posted or cancelled.
     */
    var downloadId = -1

    private val CHANNEL_ID: String = "版本更新"

    private var mDownloadFileName: String? = null

    /**
     * Does nothing unless an id is set. With close=false the id and manager are kept so installApp
     * can repost under the same id; otherwise all notification state is reset to -1 or null.
     */
    private fun cancelNotification(close: Boolean = true) {
        if (downloadId != -1) {
            mNotifyManager?.cancel(downloadId)
            if (close) {
                downloadId = -1;
                mNotifyManager = null;
                mNotification = null;
                remoteViews = null
                builder = null
            }
        }
    }

    /**
     * Chooses Chinese or English text from isZH. Unknown tags give an empty string, and progress
     * is only used by "progress", e.g. 42 gives "downloaded42%".
     */
    private fun getString(tag: String, progress: Int = 0): String {
        val zh = isZH()
        when (tag) {
            "finish" -> {
                return if (zh) "下载完成" else "Download completed"
            }
            "install" -> {
                return if (zh) "请点击进行安装" else "Please click to install"
            }
            "progress" -> {
                return if (zh) "已下载${progress}%" else "downloaded${progress}%"
            }
            "ticker" -> {
                return if (zh) "正在下载" else "downloading"
            }
            else -> return ""
        }
    }

    /**
     * A missing preference falls back to "zh", so Chinese text is used unless another language
     * code is stored.
     */
    private fun isZH(): Boolean {
        return SpUtil.getString(
            "locale_language",
            "zh"
        ) == "zh"
    }

    fun installApp(file: File) {
        // When this holds, the file is kept in ApkUtil as a SoftReference and the user gets a
        // notification to tap; otherwise the file is posted straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !ApkUtil.isFore()) {
            ApkUtil.file = SoftReference(file)
            if (downloadId != -1) {
                // close=false keeps downloadId and mNotifyManager, so the install notification
                // replaces the progress one under the same id.
                cancelNotification(close = false)
                val lastActivity = ActivityController.lastActivity
                // Opens MainActivity with installCode 1111. FLAG_ONE_SHOT lets the intent fire
                // only once, and FLAG_IMMUTABLE stops the receiver from changing it.
                val pIntent = PendingIntent.getActivity(
                    lastActivity!!,
                    1111,
                    Intent(lastActivity, MainActivity::class.java).putExtra("installCode", 1111),
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
                remoteViews = RemoteViews(packageName, R.layout.notify_download)
                // A bar at 100 of 100 marks the download as complete.
                remoteViews?.setProgressBar(
                    R.id.pb_progress,
                    100,
                    100,
                    false
                )
                remoteViews?.setTextViewText(R.id.tv_progress, getString("install"))
                createNotificationChannel()
                val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                builder.setSmallIcon(R.mipmap.new_app_icon)
                builder.setCustomContentView(remoteViews)
                builder.setTicker(getString("finish"))
                builder.setOngoing(true)
                builder.setContentIntent(pIntent)
                this.builder = builder
                mNotification = builder.build()
                mNotifyManager?.notify(downloadId, mNotification)
            }
        } else {
            // Subscribers to EventApkBean receive the file; the notification is then cancelled and
            // all notification state cleared.
            EventBus.getDefault().post(
                EventApkBean(
                    file
                )
            )
            cancelNotification()
        }
    }


    /**
     * Runs before every build on API 26+. Registering an existing channel id again does not create
     * a second channel.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, "channel", importance)
            mChannel.description = "99999"
            // Register the channel with the system.
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(mChannel)
        }
    }


    override fun onHandleWork(intent: Intent) {
        val url = intent.extras?.getString("download_url")
        // Bundle.getInt returns 0 when the key is missing, so -1 results only when the intent has
        // no extras at all.
        downloadId = intent.extras?.getInt("download_id") ?: -1
        mDownloadFileName = intent.extras?.getString("download_file")
        log("download_url --" + url)
        log("download_file --" + mDownloadFileName)
        // 文件存储路径
        val file = File(getAppDownloadDirPath() + File.separator + mDownloadFileName)

        // An empty file is created so that file.length() below reads 0 instead of depending on a
        // missing path.
        if (!file.exists()) {
            file.createNewFile()
        }
        val length = 0L
        // The length saved after an earlier completed download of this URL, or 0 when no URL was
        // given.
        val apkLength = if (url == null) length else SPDownloadUtil.getInstance()
            .getAPKLength(url)
        // Sizes must match and be positive: for example, a saved length of 5,000,000 and a file of
        // 5,000,000 bytes install without downloading.
        if (apkLength == file.length() && apkLength > 0) {
            //安装
            installApp(file)
        } else {
            if (file.length() > 0) {
                log("安装包下载有误")
            }
            var downloadProgress = 0;
            try {
                // Starts the bar at the share already on disk, e.g. 2,500,000 of 5,000,000 gives
                // 50. A saved length of 0 makes the division throw, and the progress stays 0.
                val divide = file.length() * 100 / apkLength
                downloadProgress = divide.toInt()
            } catch (e: Exception) {
            }

            remoteViews = RemoteViews(packageName, R.layout.notify_download)
            remoteViews?.setProgressBar(
                R.id.pb_progress,
                100,
                downloadProgress,
                false
            )
            remoteViews?.setTextViewText(R.id.tv_progress, getString("progress", downloadProgress))
            createNotificationChannel()
            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            builder.setSmallIcon(R.mipmap.new_app_icon)
            builder.setCustomContentView(remoteViews)
            builder.setTicker(getString("ticker"))
            builder.setPriority(0)
            this.builder = builder
            mNotification = builder.build()
            // This is the only place mNotifyManager is fetched, so the notify and cancel calls
            // elsewhere depend on this branch having run.
            mNotifyManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (downloadId != -1) {
                mNotifyManager?.notify(downloadId, mNotification)
            }

            if (url != null) {
                // runBlocking keeps onHandleWork on the worker thread until downloadFile
                // completes, so the work does not end mid-download.
                runBlocking {
                    ApiUrl.downloadFile(
                        url, file.absolutePath,
                        updateProgress = {
                            remoteViews?.setProgressBar(
                                R.id.pb_progress,
                                100,
                                it.progress,
                                false
                            )
                            remoteViews?.setTextViewText(
                                R.id.tv_progress,
                                getString("progress", it.progress)
                            )
                            if (downloadId != -1) {
                                // Reposts mNotification under the same id after remoteViews has
                                // been updated with the new percentage.
                                mNotifyManager?.notify(downloadId, mNotification)
                            }
                        },
                        onFinish = {
                            if (it) {
                                log("下载完成")
                                // Saving the final size lets a later request for the same URL pass
                                // the length check and install without downloading again.
                                SPDownloadUtil.getInstance().saveAPKLength(url, file.length())
                                //安装
                                installApp(file)
                            } else {
                                log("下载发生错误--")
                                // On failure only the notification is removed; the partial file
                                // stays on disk.
                                cancelNotification()
                            }
                        }
                    )
                }
            }
        }
    }

}
