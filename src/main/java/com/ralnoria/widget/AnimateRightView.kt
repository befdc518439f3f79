/*
 * Spawns repeated bursts of four small icons. Each icon starts at this layout's left edge, travels
 * toward its right side and rises or dips, and is removed when its animation ends. A background
 * coroutine loop calls startAnim about once a second, and each call adds four ImageViews tagged 1
 * to 4. The getX, getY1, getY2 and getScale lookups turn each tag and the stored layout size into
 * that icon's path and size. The loop starts at once for a negative numeric key; otherwise string
 * commands from a home live-data observer, registered under this view's toString(), drive it. The
 * flags pauseLoop and loopTag are shared between UI callers and the IO coroutine, and stop cancels
 * the job, unregisters the observer and clears job so start can run again.
 */
package com.ralnoria.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.getHomeLiveData
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.removeObserverDSL
import com.ralnoria.ext.toPxDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnimateRightView : ConstraintLayout {


    /**
     * Non-null while a loop coroutine exists; start and the command handlers check it so a second
     * loop is not launched, and stop resets it to null.
     */
    private var job: Job? = null
    /**
     * Pixel sizes that bound the icons' travel; 0 means not yet known, and start fills a 0 from
     * the measured size.
     */
    private var layoutHeight = 0
    private var layoutWidth = 0
    /**
     * Side length of every spawned icon, also used by getX to keep icons back from the right edge.
     */
    private val iconSize = 16.toPxDSL().toInt()

    /**
     * Read by the loop on each pass; while true the loop wakes every 300 ms but spawns nothing,
     * and the coroutine keeps running.
     */
    internal var pauseLoop = false
    //结束
    internal var loopTag = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(attributeSet)
    }

    private fun init(attributeSet: AttributeSet?) {
        val attrsArray = intArrayOf(
            android.R.attr.layout_width,
            android.R.attr.layout_height
        )
        // A dimension of 0 (such as 0dp) is later replaced by the measured size in start().
        // The match_parent and wrap_content constants are stored as 0 so they are measured too.
        val ta = context.obtainStyledAttributes(attributeSet, attrsArray)
        layoutWidth = ta.getLayoutDimension(0, -1).coerceAtLeast(0)
        layoutHeight = ta.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT).coerceAtLeast(0)
        // The TypedArray is recycled only after both dimensions have been read from it.
        ta.recycle()
    }

    fun start(key: String) {
        // Does nothing while hidden or while a loop already exists, so a repeated call never
        // starts a second loop.
        if (visibility != VISIBLE) return
        if (job != null) return
        // Both flags are cleared because stop leaves loopTag true; without this a restarted loop
        // would exit on its first pass.
        loopTag = false
        pauseLoop = false
        // post defers the read until after layout, so a dimension stored as 0, such as a
        // match_parent width, takes the measured value.
        if (layoutWidth == 0 || layoutHeight == 0)
            post {
                if (layoutWidth == 0)
                    layoutWidth = width
                if (layoutHeight == 0)
                    layoutHeight = height
                initViewAnim(key)
            }
        else
            initViewAnim(key)
    }


    //初始化
    private fun initViewAnim(key: String) {
        // A key that is not a number counts as 0, which takes the observer branch below.
        val keyNum = try {
            key.toInt()
        } catch (e: Exception) {
            0
        }
        // A negative key runs the loop immediately without any observer, so only stop ends it.
        if (keyNum < 0) {
            if (job == null)
                job = GlobalScope.launch(Dispatchers.IO) {
                    try {
                        delay(200)
                        // Each pass spawns one burst and then waits 1000 ms; because each burst
                        // animates for 2500 ms, about three bursts are on screen at once.
                        while (true) {
                            //跳出循环
                            if (loopTag) {
                                loopTag = false
                                break
                            }
                            if (pauseLoop) {
                                delay(300)
                                continue
                            }
                            ioToMain {
                                startAnim()
                            }
                            delay(1000)
                        }
                    } catch (e: Exception) {
                        // Cancellation from stop is rethrown so the coroutine ends as cancelled;
                        // any other error is logged and ends the loop.
                        if (e is CancellationException) throw e
                        e.log()
                    }
                }
        } else {
            //添加观察者
            (context as BaseActivity).getHomeLiveData(toString()) {
                when (it) {
                    "0", "2" -> {
                        // The job check and the launch happen under one lock, so two start
                        // commands arriving together cannot both launch a loop.
                        synchronized(AnimateTopView::class.java) {
                            if (job == null)
                                initJob()
                        }
                    }
                    "3" -> stop()
                    "4" -> {
                        //暂停
                        pauseLoop = true
                    }
                    "5" -> {
                        //继续
                        pauseLoop = false
                        // A loop is launched only if none exists, so "5" can also start the
                        // animation as well as unpause it.
                        if (job == null)
                            initJob()
                    }
                }
            }
        }

    }

    /**
     * Runs the same loop as the negative-key branch; it assigns job unconditionally, so every
     * caller checks job first.
     */
    private fun initJob() {
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(200)
                while (true) {
                    //跳出循环
                    if (loopTag) {
                        loopTag = false
                        break
                    }
                    if (pauseLoop) {
                        delay(300)
                        continue
                    }
                    ioToMain {
                        startAnim()
                    }
                    delay(1000)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                e.log()
            }
        }
    }

    /**
     * true resumes and false pauses; neither touches job, so a paused loop keeps its coroutine.
     */
    fun setRunningStatus(bool: Boolean) {
        if (bool) resume() else pause()
    }

    private fun pause() {
        pauseLoop = true
    }

    private fun resume() {
        pauseLoop = false
    }

    fun stop() {
        // loopTag is set before cancelling so that a pass already past its delay also exits, and
        // job is cleared last so a later start can launch again; the observer is removed with the
        // same toString() key used to register it.
        loopTag = true
        job?.cancel()
        (context as BaseActivity).removeObserverDSL(toString())
        job = null
    }

    /**
     * Builds four icons pinned to the left edge at 77% of the height, tagged 1 to 4 so the lookups
     * below give each its own path; all four are added before any animation starts.
     */
    private fun startAnim() {
        val imageView1 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 1
        }
        val params1 = LayoutParams(iconSize, iconSize).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            verticalBias = 0.77f
            leftToLeft = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID

        }

        val imageView2 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 2
        }
        val params2 = LayoutParams(iconSize, iconSize).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            verticalBias = 0.77f
            leftToLeft = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID

        }

        val imageView3 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 3
        }
        val params3 = LayoutParams(iconSize, iconSize).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            verticalBias = 0.77f
            leftToLeft = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID

        }

        val imageView4 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 4
        }
        val params4 = LayoutParams(iconSize, iconSize).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            verticalBias = 0.77f
            leftToLeft = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID

        }

        this.addView(imageView1, params1)
        this.addView(imageView2, params2)
        this.addView(imageView3, params3)
        this.addView(imageView4, params4)

        startAnim(imageView1, imageView2, imageView3, imageView4)
    }

    private fun startAnim(vararg views: View) {
        views.forEach {
            val tag = it.tag as Int
            // Each icon grows from 0.2 to its tag's scale, slides to its tag's x offset and passes
            // through two y points, all over 2500 ms.
            val animationScaleX = ObjectAnimator.ofFloat(it, "scaleX", 0.2f, getScale(tag))
            val animationScaleY = ObjectAnimator.ofFloat(it, "scaleY", 0.2f, getScale(tag))
            val animationX = ObjectAnimator.ofFloat(it, "translationX", 0f, getX(tag))
            val animationY2 =
                ObjectAnimator.ofFloat(it, "translationY", 0f, getY1(tag), getY2(tag))
            val set = AnimatorSet().apply {
                play(animationScaleX).with(animationScaleY).with(animationX).with(animationY2)
            }.apply {
                duration = 2500
            }

            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    //动画结束后移除视图，忽略移除时的异常
                    try {
                        // Removing the icon when its set ends keeps views from piling up from the
                        // once-a-second bursts.
                        this@AnimateRightView.removeView(it)
                    } catch (e: Exception) {
                    }
                }
            })
            set.start()
        }
    }

    /**
     * First y waypoint as a fraction of layoutHeight, where negative moves up; with a height of
     * 200, tag 1 reaches -70 and then -128 through getY2, while tag 4 moves down to 4 and then 10.
     */
    private fun getY1(tag: Int): Float {
        return when (tag) {
            1 -> -layoutHeight.toFloat() * 0.35f
            2 -> -layoutHeight.toFloat() * 0.1f
            3 -> -layoutHeight.toFloat() * 0.01f
            4 -> layoutHeight.toFloat() * 0.02f
            else -> 0f
        }
    }

    /**
     * Final y point, which for every tag lies further in the same direction than getY1, so no icon
     * reverses direction.
     */
    private fun getY2(tag: Int): Float {
        return when (tag) {
            1 -> -layoutHeight.toFloat() * 0.64f
            2 -> -layoutHeight.toFloat() * 0.35f
            3 -> -layoutHeight.toFloat() * 0.03f
            4 -> layoutHeight.toFloat() * 0.05f
            else -> 0f
        }
    }


    /**
     * Horizontal end point measured from the left edge, backed off by a multiple of iconSize; with
     * a width of 300 and an iconSize of 48, tag 1 ends at 300 - 57.6 = 242.4 and tag 3 ends at
     * 204.
     */
    private fun getX(tag: Int): Float {
        return when (tag) {
            1 -> (layoutWidth.toFloat() - iconSize.toFloat() * 1.2f)
            2 -> (layoutWidth.toFloat() - iconSize.toFloat() * 1.5f)
            3 -> (layoutWidth.toFloat() - iconSize.toFloat() * 2f)
            4 -> (layoutWidth.toFloat() - iconSize.toFloat() * 1f)
            else -> 0f
        }
    }

    /**
     * End scale reached from 0.2, so tag 3 at 0.25 barely grows while tag 4 grows to 0.8; unknown
     * tags give 0, but startAnim creates only tags 1 to 4.
     */
    private fun getScale(tag: Int): Float {
        return when (tag) {
            1 -> 0.35f
            2 -> 0.5f
            3 -> 0.25f
            4 -> 0.8f
            else -> 0f
        }
    }
}
