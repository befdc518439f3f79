/*
 * Repeatedly spawns small icons at the bottom centre of this ConstraintLayout, flies each one
 * outward and upward, and removes it when its animation ends. start() clears the old state,
 * settles the layout size, and then takes one of two paths. A negative numeric key runs a fixed
 * loop. Any other key subscribes to home live data, where "0"/"2"/"5" start the loop, "3" stops it
 * and "4" pauses it. The loop runs in an IO coroutine and every 1000 ms hops to the main thread to
 * call startAnim(). The shared fields job, loopTag and pauseLoop coordinate start(), the observer
 * callbacks, stop() and the loop.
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
import androidx.lifecycle.LifecycleOwner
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

class AnimateTopView : ConstraintLayout {
    private var job: Job? = null
    /**
     * Checked at the top of each loop iteration; when true, the loop clears it and exits.
     */
    var loopTag = false
    /**
     * Zero means the size is unknown; start() then fills it from the measured size.
     */
    private var layoutWidth = 0
    private var layoutHeight = 0
    /**
     * Side length in pixels of every icon, converted from 16 by toPxDSL.
     */
    private val iconSize = 16.toPxDSL().toInt()
    /**
     * Only the initJob() loop reads this; the negative-key loop ignores it.
     */
    var pauseLoop = false

    private fun init(attributeSet: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attributeSet,
            intArrayOf(android.R.attr.layout_width, android.R.attr.layout_height)
        )
        // getLayoutDimension returns match_parent and wrap_content as negative constants, so
        // coercing to 0 marks them unknown: match_parent gives -1 and becomes 0, while an explicit
        // size keeps its pixel value.
        layoutWidth = array.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT).coerceAtLeast(0)
        layoutHeight = array.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT).coerceAtLeast(0)
        array.recycle()
    }


    /**
     * Skips init(), so both dimensions stay 0 and are taken from the measured size in start().
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        init(attributeSet)
    }

    fun start(key: String) {
        // Returns before anything is reset, so a loop that is already running keeps going.
        if (visibility != View.VISIBLE) {
            return
        }
        // Clearing job lets initViewAnim's null check launch a fresh loop.
        job?.cancel()
        removeAllViews()
        job = null
        if (layoutWidth == 0 || layoutHeight == 0) {
            // post runs after layout, when width and height are measured; only zero fields are
            // replaced, so sizes given in XML win.
            post {
                if (layoutWidth == 0) {
                    layoutWidth = width
                }
                if (layoutHeight == 0) {
                    layoutHeight = height
                }
                initViewAnim(key)
            }
        } else {
            initViewAnim(key)
        }
    }

    private fun initViewAnim(key: String) {
        // "-1" takes the fixed loop; "7" gives 7 and "abc" gives 0, and both take the live-data
        // path.
        if ((key.toIntOrNull() ?: 0) < 0) {
            if (job == null) {
                loopTag = false
                // Waits 200 ms, then spawns a round every 1000 ms until loopTag is set or the job
                // is cancelled.
                job = GlobalScope.launch(Dispatchers.IO) {
                    try {
                        delay(200)
                        while (true) {
                            if (loopTag) {
                                loopTag = false
                                break
                            }
                            ioToMain { startAnim() }
                            delay(1000)
                        }


                    } catch (e: Exception) {
                        // Rethrowing lets cancellation end the coroutine normally; any other
                        // exception is logged and ends the loop.
                        if (e is CancellationException) throw e
                        else log(e)
                    }
                }
            }
        } else {
            (context as BaseActivity).getHomeLiveData(toString()) {
                when (it) {
                    "0", "2" -> {
                        // The lock is the class object, so it is shared by every instance; it
                        // keeps repeated "0"/"2" callbacks from both passing the null check.
                        synchronized(AnimateTopView::class.java) {
                            if (job == null) {
                                initJob()
                            }

                        }
                    }
                    "3" -> {
                        // Also unregisters this observer, so later values are ignored until
                        // start() is called again.
                        stop()
                    }
                    "4" -> {
                        // The job stays alive; the loop just polls until "5" arrives.
                        pauseLoop = true
                    }
                    "5" -> {
                        pauseLoop = false
                        if (job == null) {
                            initJob()
                        }
                    }
                    else -> {

                    }
                }

            }

        }
    }

    private fun initJob() {
        loopTag = false
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                delay(200)
                while (true) {
                    if (loopTag) {
                        loopTag = false
                        break
                    }
                    // While paused, the loop checks every 300 ms without spawning icons; loopTag
                    // is checked first, so stop() still ends a paused loop.
                    if ( pauseLoop){
                        delay(300)
                        continue
                    }
                    ioToMain { startAnim()}
                    delay(1000)
                }


            } catch (e: Exception) {
                if (e is CancellationException) throw e
                else log(e)
            }
        }
    }

    fun stop() {
        // Setting the flag as well as cancelling makes the loop exit at its next check even if it
        // is not suspended.
        loopTag = true
        job?.cancel()
        (context as BaseActivity).removeObserverDSL(toString())
        job = null
    }

    /**
     * Builds six identical icons constrained to the bottom centre. Their tags 1, 2, 4, 5, 6 and 8
     * pick per-icon targets from getX1/getX2/getY/getScale; tags 3 and 7 are not used here.
     */
    private fun startAnim() {
        val v1 = ImageView(context)
        v1.setImageResource(R.mipmap.icon_loop_anim_icon)
        v1.tag = 1
        val params1 = LayoutParams(iconSize, iconSize)
        params1.bottomToBottom = LayoutParams.PARENT_ID
        params1.leftToLeft = LayoutParams.PARENT_ID
        params1.rightToRight = LayoutParams.PARENT_ID
        params1.horizontalBias = 0.5f
        val v2 = ImageView(context)
        v2.setImageResource(R.mipmap.icon_loop_anim_icon)
        v2.tag = 2
        val params2 = LayoutParams(iconSize, iconSize)
        params2.bottomToBottom = LayoutParams.PARENT_ID
        params2.leftToLeft = LayoutParams.PARENT_ID
        params2.rightToRight = LayoutParams.PARENT_ID
        params2.horizontalBias = 0.5f
        val v3 = ImageView(context)
        v3.setImageResource(R.mipmap.icon_loop_anim_icon)
        v3.tag = 4
        val params3 = LayoutParams(iconSize, iconSize)
        params3.bottomToBottom = LayoutParams.PARENT_ID
        params3.leftToLeft = LayoutParams.PARENT_ID
        params3.rightToRight = LayoutParams.PARENT_ID
        params3.horizontalBias = 0.5f
        val v4 = ImageView(context)
        v4.setImageResource(R.mipmap.icon_loop_anim_icon)
        v4.tag = 5
        val params4 = LayoutParams(iconSize, iconSize)
        params4.bottomToBottom = LayoutParams.PARENT_ID
        params4.leftToLeft = LayoutParams.PARENT_ID
        params4.rightToRight = LayoutParams.PARENT_ID
        params4.horizontalBias = 0.5f
        val v5 = ImageView(context)
        v5.setImageResource(R.mipmap.icon_loop_anim_icon)
        v5.tag = 6
        val params5 = LayoutParams(iconSize, iconSize)
        params5.bottomToBottom = LayoutParams.PARENT_ID
        params5.leftToLeft = LayoutParams.PARENT_ID
        params5.rightToRight = LayoutParams.PARENT_ID
        params5.horizontalBias = 0.5f
        val v6 = ImageView(context)
        v6.setImageResource(R.mipmap.icon_loop_anim_icon)
        v6.tag = 8
        val params6 = LayoutParams(iconSize, iconSize)
        params6.bottomToBottom = LayoutParams.PARENT_ID
        params6.leftToLeft = LayoutParams.PARENT_ID
        params6.rightToRight = LayoutParams.PARENT_ID
        params6.horizontalBias = 0.5f

        addView(v1, params1)
        addView(v2, params2)
        addView(v3, params3)
        addView(v4, params4)
        addView(v5, params5)
        addView(v6, params6)
        startAnim(v1, v2, v3, v4, v5, v6)
    }


    /**
     * Each icon grows from scale 0.1 to getScale, moves horizontally through getX1 to getX2 as two
     * keyframes so its path bends, and rises to getY, all together over 2300 ms.
     */
    private fun startAnim(vararg views: View) {
        views.forEach {
            // Tags must be Int, or this cast throws.
            val tag = it.tag as Int
            val a1 = ObjectAnimator.ofFloat(it, "scaleX", 0.1f, getScale(tag))
            val a2 = ObjectAnimator.ofFloat(it, "scaleY", 0.1f, getScale(tag))
            val a3 = ObjectAnimator.ofFloat(it, "translationX", 0f, getX1(tag), getX2(tag))
            val a4 = ObjectAnimator.ofFloat(it, "translationY", 0f, getY(tag))
            val set = AnimatorSet()
            set.play(a1).with(a2).with(a3).with(a4)
            set.duration = 2300L
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    try {
                        // A round lasts 2300 ms and a new one starts about every 1000 ms, so
                        // removing finished icons keeps the count near three overlapping rounds,
                        // about 18 icons.
                        removeView(it)
                    } catch (e: Exception) {
                    }
                }
            })

            set.start()
        }
    }

    //X轴移动
    private fun getX1(tag: Int): Float {
        // Midway horizontal offset as a fraction of width; tags 1–4 go left and 5–8 go right. With
        // a width of 1000, tag 4 gives -250.
        return when (tag) {
            1 -> -layoutWidth * 0.05f
            2 -> -layoutWidth * 0.1f
            3 -> -layoutWidth * 0.16f
            4 -> -layoutWidth * 0.25f
            5 -> layoutWidth * 0.06f
            6 -> layoutWidth * 0.08f
            7 -> layoutWidth * 0.1f
            8 -> layoutWidth * 0.2f
            else -> 0f
        }
    }

    private fun getX2(tag: Int): Float {
        return when (tag) {
            // From the centre, ±width/2 reaches an edge and the iconSize multiple pulls back
            // inward. With a width of 1000 and an iconSize of 48, tag 1 gives -500 + 96 = -404.
            1 -> -layoutWidth / 2f + iconSize * 2
            2 -> -layoutWidth / 2f + iconSize * 1.8f
            3 -> -layoutWidth / 2f + iconSize * 1.6f
            4 -> -layoutWidth / 2f + iconSize
            5 -> layoutWidth / 2f - iconSize * 2
            6 -> layoutWidth / 2f - iconSize * 1.8f
            7 -> layoutWidth / 2f - iconSize * 1.6f
            8 -> layoutWidth / 2f - iconSize
            else -> 0f
        }
    }

    //Y轴移动
    private fun getY(tag: Int): Float {
        // Negative values mean upward. Most tags rise close to the top edge, while tags 1 and 8
        // only lift slightly. With a height of 300 and an iconSize of 48, tag 4 gives -300 + 57.6
        // = -242.4.
        return when (tag) {
            1 -> (-5).toPxDSL()
            2, 3, 7 -> -layoutHeight.toFloat() + iconSize
            4 -> -layoutHeight.toFloat() + iconSize * 1.2f
            5 -> -layoutHeight.toFloat() + iconSize * 1.3f
            6 -> -layoutHeight.toFloat() + iconSize * 1.1f
            8 -> (-6).toPxDSL()
            else -> 0f
        }
    }

    //缩放
    private fun getScale(tag: Int): Float {
        // Final scale relative to the icon's full size; an unknown tag scales to 0 and ends
        // invisible.
        return when (tag) {
            1 -> 0.3f
            2, 5 -> 0.4f
            3 -> 0.25f
            4 -> 0.75f
            6 -> 0.46f
            7 -> 0.42f
            8 -> 0.72f
            else -> 0f
        }
    }
}
