/*
 * Installs an APK file by starting a view intent on it, first asking for the unknown-sources
 * install permission on Android O and later. installApp keeps the activity and file as soft
 * references, so that a later call to installAppAgain can retry with them. If either reference has
 * been cleared, or the permission is still missing, the retry does nothing. openFile builds the
 * intent with a FileProvider content URI on N and later, or with a plain file URI and a MIME type
 * taken from the file extension. launchNum is a separate counter, changed by changeLaunchNum and
 * read by isFore.
 */
package com.ralnoria.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import com.ralnoria.R
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.io.File
import java.lang.ref.SoftReference

object ApkUtil {

    private var context:SoftReference<Activity>? = null
    var file:SoftReference<File>? = null



    /**
     * Running count that changeLaunchNum raises or lowers by len; isFore returns true only while
     * it is above zero.
     */
    private var launchNum = 0;
    @Synchronized
    fun changeLaunchNum(len:Int){

        launchNum += len;
    }

    fun isFore(): Boolean {

        return launchNum > 0
    }


    /**
     * 安装应用
     */
    fun installApp(
        file: File,
        context:Activity
        , launch: ActivityResultLauncher<Intent>?
    ) {
        // Kept for installAppAgain; soft references let the activity and file be collected, after
        // which the retry does nothing.
        this.context = SoftReference(context)
        this.file = SoftReference(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val pm = context.packageManager
            if (pm.canRequestPackageInstalls()) {
                //已有权限
                openFile(file, context)
            } else {
                //申请权限
                val packageURI = Uri.parse("package:" + context.packageName)
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)

                // When launch is null, no permission request is made and nothing is installed on
                // this call.
                launch?.launch(intent)
            }
        } else {
            openFile(file, context)
        }


    }

    fun installAppAgain(){
        val con = context
        val f = file

        val mcontext =  con?.get()
        val mfile =  f?.get()

        if (mcontext != null && mfile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val pm = mcontext.packageManager
                // Without the permission, the retry stops here and does not ask for it again.
                if (pm.canRequestPackageInstalls()) {
                    //已有权限
                    openFile(mfile, mcontext)
                }
            } else {
                openFile(mfile, mcontext)
            }

        }
    }

    /**
     * 设置权限后，自动打开应用包
     */
    private fun openFile(file: File, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the app package name plus ".fileprovider", which must match a
            // provider the app declares.
            val contentUri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".fileprovider",
                file
            )
            // Lets the receiving installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val type = context.contentResolver.getType(contentUri)
            intent.setDataAndType(contentUri, type)
        } else {
            val fileUri = Uri.fromFile(file)
            val fileType = getMIMEType(file)
            intent.setDataAndType(fileUri, fileType)
        }
        try {
            // Failures to start, such as no activity handling the intent, are logged and shown as
            // a toast instead of being thrown.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.log()
            context.showToastDSL(R.string.not_found_file)
        }
    }

    /**
     * 获取文件Type
     */
    private fun getMIMEType(file: File): String? {
        val fName = file.name
        //获取后缀名前的分隔符"."在fName中的位置。
        val dotIndex = fName.lastIndexOf(".")
        /* 获取文件的后缀名 */
        val end = fName.substring(dotIndex + 1, fName.length).lowercase()
        // For "app.APK", dotIndex is 3 and end is "apk"; a name with no dot gives dotIndex -1, so
        // the whole name is looked up, and an unknown extension returns null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end)
    }


}
