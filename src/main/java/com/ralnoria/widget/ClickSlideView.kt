/*
 * A collapsible tab that a click expands into a wider labeled strip and that slides back on its
 * own after five seconds. The type field drives a small state machine: 0 is collapsed, 1 is
 * mid-transition and 2 is open. Clicks arrive through setClick. runAnimOpen and runAnimBack swap
 * the child views and set type to 1, then a background coroutine settles it at 2 or 0 after 300
 * ms. While the tab is open, autoBack keeps one pending job that reports to the caller and then
 * starts runAnimBack.
 */
package com.ralnoria.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.ext.getStringDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.toPxDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClickSlideView:ConstraintLayout
{
    constructor(context: Context):super(context)
    {
        init()
    }
    constructor(context: Context,attributeSet: AttributeSet?):super(context,attributeSet)
    {
        init()
    }
    constructor(context: Context,attributeSet: AttributeSet?,defStyle:Int):super(context,attributeSet,defStyle)
    {
        init()
    }
    public fun setClick(onClickBack: (view:ClickSlideView) -> Unit,click:((view:ClickSlideView, isAutoBack:Boolean) -> Unit)?=null)
    {
        // Clicks during the transition state do nothing. A click on the collapsed view opens it
        // and passes click on for the auto-return callbacks. A click on the open view only calls
        // onClickBack, so collapsing is left to the caller or to the timer.
        setOnClickListener {
            runOnceDSL {
                if(type==0)
                {
                    runAnimOpen(click)
                }
                else if(type==2)
                {
                    onClickBack(this)
                }
            }
        }
    }
    //状态0待展开，1动画过渡态，2打开后的选择态
    internal var type=0
    // Builds the collapsed look: one 28 by 39 image pinned to the parent's top, bottom and right
    // edges, replacing any existing children.
    private fun init()
    {
        if(type==1)
        {
            runAnimOpen()
        }
        if(type==2)
        {
            return
        }
        removeAllViews()
        val image= ImageView(context)
        image.scaleType=ImageView.ScaleType.FIT_XY
        image.setImageResource(R.mipmap.click_slide_init)
        val layoutParams= LayoutParams(28.toPxDSL().toInt(),39.toPxDSL().toInt())
        // 0 is ConstraintLayout's parent id here, so these constraints center the image vertically
        // against the right edge.
        layoutParams.topToTop=0
        layoutParams.bottomToBottom=0
        layoutParams.rightToRight=0
        addView(image,layoutParams)
    }
    private var job:Job?=null
    // click is invoked with false as soon as the view opens, then with true when the 5000 ms timer
    // fires, just before the collapse starts.
    private fun autoBack(click:((view:ClickSlideView, isAutoBack:Boolean) -> Unit)?=null)
    {
        if(type==0)
        {
            return
        }
        click?.invoke(this@ClickSlideView, false)
        // Cancelling the earlier job keeps at most one timer alive, so reopening restarts the
        // five-second countdown instead of stacking two collapses.
        if(job!=null)
        {
            job!!.cancel()
        }
        job= GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(5000)
                ioToMain {
                    click?.invoke(this@ClickSlideView, true)
                    runAnimBack()
                }

            }catch(e:Exception)
            {
                // Cancellation is rethrown so the coroutine ends as cancelled; any other failure
                // is only logged, and the view keeps its current state.
                if(e is CancellationException)
                {
                    throw e
                }
                log(e)
            }

        }
    }
    // Shows the collapsed image at once, but type stays 1 for 300 ms, so clicks in that window are
    // ignored before it returns to 0.
    internal fun runAnimBack()
    {
        type=1
        removeAllViews()
        val image= ImageView(context)
        image.scaleType=ImageView.ScaleType.FIT_XY
        image.setImageResource(R.mipmap.click_slide_init)
        val layoutParams= LayoutParams(28.toPxDSL().toInt(),39.toPxDSL().toInt())
        layoutParams.topToTop=0
        layoutParams.bottomToBottom=0
        layoutParams.rightToRight=0
        addView(image,layoutParams)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(300)
                ioToMain {
                    type=0
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
    }
    // Shows the 88-wide image with a bold label inset 16 from the right edge, holds type at 1 for
    // 300 ms before marking the view open, and starts the auto-return timer right away.
    internal fun runAnimOpen(click:((view:ClickSlideView, isAutoBack:Boolean) -> Unit)?=null)
    {
        type=1
        removeAllViews()
        val image= ImageView(context)
        image.scaleType=ImageView.ScaleType.FIT_XY
        image.setImageResource(R.mipmap.icon_home_switch2)
        val layoutParams= LayoutParams(88.toPxDSL().toInt(),39.toPxDSL().toInt())
        layoutParams.topToTop=0
        layoutParams.bottomToBottom=0
        layoutParams.rightToRight=0
        addView(image,layoutParams)
        val textView= TextView(context)
        val layoutParams1=LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams1.topToTop=0
        layoutParams1.bottomToBottom=0
        layoutParams1.rightToRight=0
        layoutParams1.marginEnd=16.toPxDSL().toInt()
        textView.setTextSize(Dimension.SP,13f)
        textView.typeface=Typeface.DEFAULT_BOLD
        textView.text=getStringDSL(R.string.click_close)
        textView.setTextColor(Color.parseColor("#FFCCCCCB"))
        addView(textView,layoutParams1)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(300)
                ioToMain {
                    type=2
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }

        }
        // autoBack is called while type is still 1, so its guard against the collapsed state lets
        // it through.
        autoBack(click)
    }

}
