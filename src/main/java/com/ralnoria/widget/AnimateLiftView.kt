/*
 * Runs a repeating decorative animation inside a ConstraintLayout: each tick adds four small icons
 * near the bottom-left and animates them across and up (or down), removing each when its animation
 * ends. start() checks visibility and whether a job exists, waits for a layout pass if the size is
 * unknown, then initViewAnim either runs its own loop or listens to the home LiveData for start,
 * pause, resume and stop commands. The loop is a coroutine on the IO dispatcher that runs
 * startAnim on each tick. The flags pauseLoop and loopTag, and the job reference, are shared
 * between that coroutine, the observer and the public methods; stop() clears all of them.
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

class AnimateLiftView : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init(attr)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        init(attr)
    }

    /**
     * Non-null while a loop coroutine exists; start() and the LiveData commands use it to avoid
     * launching a second loop, and stop() sets it back to null so start() can work again.
     */
    private var job: Job? = null
    /**
     * While true, the loop keeps running but polls every 300 ms instead of spawning icons.
     */
    internal var pauseLoop = false

    /**
     * Setting this to true ends the while loop at its next check; start() resets it to false
     * before each run.
     */
    internal var loopTag: Boolean = false
    private var w: Int = 0
    private var h: Int = 0
    private val iconSize = 16.toPxDSL().toInt()

    /**
     * getLayoutDimension returns the negative MATCH_PARENT or WRAP_CONTENT constants for
     * non-explicit sizes, and coerceAtLeast(0) turns them into 0. Only explicit sizes are kept; a
     * 0 makes start() read the measured size later. The single-argument constructor skips this, so
     * w and h stay 0.
     */
    private fun init(attr: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attr, intArrayOf(android.R.attr.layout_width, android.R.attr.layout_height))
        w = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT).coerceAtLeast(0)
        h = typedArray.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT).coerceAtLeast(0)
        // The TypedArray is recycled as soon as both values are read.
        typedArray.recycle()
    }

    /**
     * 启动动画
     * @param key 小于0时自行循环，否则按首页 LiveData 的指令启动、暂停、继续或停止
     */
    fun start(key: String) {
        if (visibility != VISIBLE) {
            return
        }
        if (job != null) {
            return
        }
        loopTag = false
        pauseLoop = false
        // width and height are 0 before layout, so post defers the read until the view has been
        // laid out. Only the missing dimension is filled in.
        if (w == 0 || h == 0) {
            post {
                if (w == 0) {
                    w = width
                }
                if (h == 0) {
                    h = height
                }
                initViewAnim(key)
            }
        } else {
            initViewAnim(key)
        }
    }

    private fun initViewAnim(key: String) {
        // The elvis binds before the comparison, so the check is (toIntOrNull ?: 0) < 0. Example:
        // "-1" runs its own loop, while "abc" becomes 0 and uses the LiveData path.
        if (key.toIntOrNull() ?: 0 < 0) {
            if (job == null)
                job = GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // The first batch appears 200 ms after launch. After that, a new batch of
                        // four icons is added every 1000 ms. Each icon lives 2500 ms, so up to
                        // three batches (12 icons) are on screen at once.
                        delay(200)
                        while (!loopTag) {
                            if (pauseLoop) {
                                delay(300)
                            } else {
                                // startAnim adds child views, so it goes through ioToMain instead
                                // of running directly on the IO thread.
                                ioToMain {
                                    startAnim()
                                }
                                delay(1000)
                            }
                        }
                        loopTag = false
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that job.cancel() in stop() ends the
                        // coroutine normally. Any other failure is only logged, and the loop ends.
                        if (e is CancellationException) {
                            throw e
                        } else {
                            e.log()
                        }
                    }
                }
        } else {
            (context as BaseActivity).getHomeLiveData(toString()) {
                when (it) {
                    "0", "2" -> { //启动 OR 继续
                        // The lock is held across the null check and the launch, so repeated start
                        // commands create only one job.
                        synchronized(AnimateTopView::class.java) {
                            if (job == null) {
                                initJob()
                            }
                        }
                    }
                    "3" -> { //停止
                        stop()
                    }
                    "4" -> { //暂停
                        pauseLoop = true
                    }
                    "5" -> { //继续
                        pauseLoop = false
                        // If the job is still running, this only resumes spawning. If stop() has
                        // cleared it, a new loop is launched.
                        if (job == null) {
                            initJob()
                        }
                    }
                }
            }
        }

    }

    private fun initJob() {
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(200)
                while (!loopTag) {
                    if (pauseLoop) {
                        delay(300)
                    } else {
                        ioToMain {
                            startAnim()
                        }
                        delay(1000)
                    }
                }
                loopTag = false
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                } else {
                    e.log()
                }
            }
        }
    }

    /**
     * 设置状态
     * @param bool true 继续 false 暂停
     */
    fun setRunningStatus(bool: Boolean) {
        if (bool) {
            resume()
        } else {
            pause()
        }
    }

    private fun pause() {
        pauseLoop = true
    }

    private fun resume() {
        pauseLoop = false
    }

    fun stop() {
        // loopTag is set before cancel so that a loop already past its suspension point still
        // exits at the next check.
        loopTag = true
        job?.cancel()
        (context as BaseActivity).removeObserverDSL(toString())
        job = null
    }

    /**
     * Each call creates four icons, all iconSize square. They are anchored to the parent's left
     * edge, with verticalBias 0.77 between top and bottom. Tags 1–4 select each icon's path in the
     * getters below.
     */
    private fun startAnim() {
        val view1 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 1
        }
        val params1 = LayoutParams(iconSize, iconSize)
        params1.bottomToBottom = LayoutParams.PARENT_ID
        params1.leftToLeft = LayoutParams.PARENT_ID
        params1.verticalBias = 0.77f
        params1.topToTop = LayoutParams.PARENT_ID
        val view2 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 2
        }
        val params2 = LayoutParams(iconSize, iconSize)
        params2.bottomToBottom = LayoutParams.PARENT_ID
        params2.leftToLeft = LayoutParams.PARENT_ID
        params2.verticalBias = 0.77f
        params2.topToTop = LayoutParams.PARENT_ID
        val view3 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 3
        }
        val params3 = LayoutParams(iconSize, iconSize)
        params3.bottomToBottom = LayoutParams.PARENT_ID
        params3.leftToLeft = LayoutParams.PARENT_ID
        params3.verticalBias = 0.77f
        params3.topToTop = LayoutParams.PARENT_ID
        val view4 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_loop_anim_icon)
            tag = 4
        }
        val params4 = LayoutParams(iconSize, iconSize)
        params4.bottomToBottom = LayoutParams.PARENT_ID
        params4.leftToLeft = LayoutParams.PARENT_ID
        params4.verticalBias = 0.77f
        params4.topToTop = LayoutParams.PARENT_ID
        addView(view1, params1)
        addView(view2, params2)
        addView(view3, params3)
        addView(view4, params4)
        startAnim(view1, view2, view3, view4)
    }

    /**
     * Each view gets its own 2500 ms AnimatorSet. Its scale grows from 0.2 to getScale, and its X
     * moves from getX back to the left anchor. Its Y passes through getY1 partway to reach getY2
     * at the end. Example with w=300, h=100, iconSize=48: tag 1 starts at x=242.4 and moves
     * through y=-35 to y=-64.
     */
    private fun startAnim(vararg view: View) {
        view.forEach { view1 ->
            val tag = view1.tag as Int
            val scaleXAnim = ObjectAnimator.ofFloat(view1, "scaleX", 0.2f, getScale(tag))
            val scaleYAnim = ObjectAnimator.ofFloat(view1, "scaleY", 0.2f, getScale(tag))
            val translationXAnim = ObjectAnimator.ofFloat(view1, "translationX", getX(tag), 0f)
            val translationYAnim = ObjectAnimator.ofFloat(view1, "translationY", 0f, getY1(tag), getY2(tag))


            val animatorSet = AnimatorSet()
            animatorSet.play(scaleXAnim)
                .with(scaleYAnim)
                .with(translationXAnim)
                .with(translationYAnim)
            animatorSet.duration = 2500
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        // The view is removed when its animation ends, so the icons do not pile
                        // up. Any failure during removal is ignored.
                        removeView(view1)
                    } catch (e: Exception) {
                    }
                }
            })
            animatorSet.start()
        }
    }

    private fun getScale(tag: Int): Float {
        return when (tag) {
            1 -> 0.35f
            2 -> 0.4f
            3 -> 0.25f
            4 -> 0.6f
            else -> 0f
        }

    }

    private fun getX(tag: Int): Float {
        return when (tag) {
            // Starts the icon near the right edge: the width minus 1.0 to 2.0 icon sizes,
            // depending on the tag.
            1 -> w - iconSize * 1.2f
            2 -> w - iconSize * 1.5f
            3 -> w - iconSize * 2f
            4 -> w - iconSize * 1.0f
            else -> 0f
        }

    }

    private fun getY1(tag: Int): Float {
        return when (tag) {
            // Negative values move the icon up. Tags 1–3 rise by differing fractions of the
            // height, while tag 4 drifts slightly down.
            1 -> -h * 0.35f
            2 -> -h * 0.1f
            3 -> -h * 0.01f
            4 -> h * 0.05f
            else -> 0f
        }

    }

    private fun getY2(tag: Int): Float {
        return when (tag) {
            // End points of the vertical path. For each tag they lie further in the same direction
            // as the getY1 midpoint, so the motion does not reverse.
            1 -> -h * 0.64f
            2 -> -h * 0.35f
            3 -> -h * 0.03f
            4 -> h * 0.22f
            else -> 0f
        }

    }
}
