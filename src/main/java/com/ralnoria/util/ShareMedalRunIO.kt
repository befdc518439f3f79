/*
 * Loads two QR code bitmaps at the same time on IO coroutines in the caller's scope. Both are then
 * passed to ShareMedalSet through ioToMain, so the two views are set together once both loads
 * finish.
 */
package com.ralnoria.util

import android.widget.ImageView
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**分享勋章, 并发加载两张图片后切主线程设置*/
class ShareMedalRunIO(private val img1: ImageView, private val img2: ImageView)
{
    suspend fun run(scope: CoroutineScope)
    {
        try
        {
            // Both jobs start before either is awaited, so the loads overlap; an exception from
            // either is rethrown at its await and then logged.
            val job1 = scope.async(Dispatchers.IO) { shareMedalAppQrCode() }
            val job2 = scope.async(Dispatchers.IO) { shareMedalApkQrCode() }
            val bitmap1 = job1.await()
            val bitmap2 = job2.await()
            ioToMain(ShareMedalSet(img1, bitmap1, img2, bitmap2))
        }
        catch (e: Exception)
        {
            if (e is CancellationException) throw e
            e.log()
        }
    }
}
