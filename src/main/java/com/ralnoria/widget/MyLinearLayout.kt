/*
 * Lets an outside callback observe every touch event reaching this layout, together with a
 * registered ViewPager2, without changing how the event is dispatched.
 */
package com.ralnoria.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

class MyLinearLayout : LinearLayout {
    private var pager: ViewPager2? = null
    private var onTouEvent: ((ViewPager2, Int?, MotionEvent?) -> Unit)? = null
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setOnTouchEventDSL(pager: ViewPager2, onTouEvent: (ViewPager2, Int?, MotionEvent?) -> Unit) {
        this.pager = pager
        this.onTouEvent = onTouEvent
    }

    /**
     * The callback runs before normal dispatch and only after setOnTouchEventDSL. Its result is
     * ignored, so children still receive the event. The action passed is null when ev is null.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if ( pager != null && onTouEvent != null) {
            onTouEvent?.invoke(pager!!,ev?.action,ev)
        }
        return super.dispatchTouchEvent(ev)
    }
}
