/*
 * Handles a permission result: when granted, it waits until at least 800 ms have passed since
 * `time`. It then shares an image rendered from the scroll view on an IO coroutine and removes the
 * temporary layout from root through ioToMain. When denied, it reports two null bitmaps to
 * callBackData instead.
 */
package com.ralnoria.util

import android.graphics.Bitmap
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.widget.ShareStatus

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShareMedalAction(private val callBackData:(Bitmap?, Bitmap?)->Unit, private val time:Long, private val activity:BaseActivity, private val scrollView:NestedScrollView, private val bitmap:Bitmap?, private val bitmapThumb:Bitmap?,
                                private val shareListener:(ShareStatus)->Unit,private val root:ConstraintLayout, private val layout:View):(Boolean)->Unit
{
    override fun invoke(granted: Boolean)
    {
        if(granted)
        {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Wait until at least 800 ms have passed since `time`
                    val end = System.currentTimeMillis()
                    // time2 is minus the elapsed time; e.g. if `time` was 300 ms ago, time2 = -300
                    // and waitTime = 500, so only the remainder is waited, and nothing is waited
                    // once 800 ms have passed.
                    val time2 = time - end
                    val waitTime = 800 + time2
                    if (waitTime > 0)
                    {
                        delay(waitTime)
                    }
                    ContentUtil.shareImgByViewASync(activity, scrollView, bitmap, bitmapThumb, callBackData, shareListener)
                    ioToMain(
                        ShareMedalRemoveViewAction(root, layout)
                    )
                }
                catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine still cancels. Other failures are
                    // only logged, and the layout stays attached because the removal step is
                    // skipped.
                    if (e is CancellationException) {
                        throw e
                    }
                    e.log()
                }
            }
        }
        else
        {
            callBackData.invoke(null,null)
        }
    }
}
