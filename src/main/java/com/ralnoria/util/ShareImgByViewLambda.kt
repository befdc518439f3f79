/*
 * Runs with the result of a permission request. On grant, it captures the view on an IO coroutine,
 * delivers the raw captures to callBackData, then scales and compresses the second capture as a
 * thumbnail and opens the share dialog. Results reach the UI through ioToMain in two steps: first
 * the bitmaps, then the dialog.
 */
package com.ralnoria.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import androidx.core.widget.NestedScrollView
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.widget.ShareStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**截图回调数据, 再缩放压缩缩略图后弹出分享*/
internal class ShareImgByViewLambda(private val callBackData: (Bitmap?, Bitmap?) -> Unit,
                                    private val bitmap: Bitmap?, private val bitmapThumb: Bitmap?,
                                    private val view: View, private val activity: BaseActivity,
                                    private val shareListener: (ShareStatus) -> Unit) : (Boolean) -> Unit
{
    override fun invoke(granted: Boolean)
    {
        // A denied permission reports (null, null) to callBackData at once.
        if (granted)
        {
            GlobalScope.launch(Dispatchers.IO) {
                try
                {
                    // Bitmaps passed in are recycled before new captures are taken, so callers
                    // must not draw them afterwards.
                    bitmap?.recycle()
                    bitmapThumb?.recycle()

                    var newBitmap: Bitmap? = null
                    var newBitmapThumb: Bitmap? = null
                    // Only a NestedScrollView is captured; any other view leaves both bitmaps
                    // null, so callBackData gets nulls and no dialog opens.
                    if (view is NestedScrollView)
                    {
                        newBitmap = ScreenShot.getBitmapByView(view)
                        // The view is captured twice so the thumbnail can be scaled and recycled
                        // without touching the full-size bitmap.
                        newBitmapThumb = ScreenShot.getBitmapByView(view)
                    }
                    ioToMain(ShareImgByViewAsyncCallBack(callBackData, newBitmap, newBitmapThumb))
                    if (newBitmapThumb != null)
                    {
                        //缩放宽高
                        val width = newBitmapThumb.width
                        val height = newBitmapThumb.height
                        val size = if (width > height) width else height
                        // Scales the longer side to 1280 px and keeps the aspect ratio; for
                        // example, a 1080×4000 capture gives percent 0.32 and about 346×1280.
                        val percent = 1280.0f / size
                        val matrix = Matrix()
                        matrix.postScale(percent, percent)
                        val scaleBitmap = Bitmap.createBitmap(newBitmapThumb, 0, 0, width, height, matrix, true)
                        // createBitmap can return the source itself, so the old bitmap is recycled
                        // only when a new one was made.
                        if (scaleBitmap != newBitmapThumb)
                        {
                            newBitmapThumb.recycle()
                            newBitmapThumb = scaleBitmap
                        }
                        newBitmapThumb = BitmapUtil.imageCompress(newBitmapThumb)
                        ioToMain(ShareImgByViewAsyncDialog(activity, newBitmap, newBitmapThumb, shareListener))
                    }
                }
                catch (e: Exception)
                {
                    // Cancellation is rethrown so the coroutine still ends as cancelled; other
                    // errors are only logged, and no dialog opens.
                    if (e is CancellationException) throw e
                    e.log()
                }
            }
        } else callBackData.invoke(null, null)
    }
}
