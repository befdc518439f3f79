/*
 * Draws a horizontal progress bar from child views stacked in a ConstraintLayout: a full-size
 * background, a filled bar sized to a percentage, and an optional centered label. setProgress
 * turns startTime into a whole-number percentage and clears and rebuilds every child view. The
 * filled bar needs the measured width, so the first drawing waits for layout and the width is
 * cached in rootWidth. When block is passed, it receives the percentage text and the built-in
 * label is not drawn.
 */
package com.ralnoria.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R
import com.ralnoria.ext.toPxDSL
import java.math.BigDecimal
import java.math.RoundingMode

class CustomHomeProgress : ConstraintLayout {
    private lateinit var mContext: Context
    private var value = 0
    private var rootWidth = 0
    private var dp5 = 0
    private var dp10 = 0
    private var dp3 = 0
    private var rateStr: String? = null
    private var showRate = true

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        dp5 = 5.toPxDSL().toInt()
        dp10 = 10.toPxDSL().toInt()
        dp3 = 3.toPxDSL().toInt()
        val view = View(context)
        val params = LayoutParams(0, 0)
        params.topToTop = 0
        params.bottomToBottom = 0
        params.leftToLeft = 0
        params.rightToRight = 0
        view.setBackgroundResource(R.drawable.custom_progress_bg)
        addView(view, params)
    }

    /**
     * Example: startTime 3600 gives 3600/3600 = 1.0000, times 100 = 100, halved = 50, so the bar
     * fills half and the text reads 50.00. A startTime of 7200 or more yields 100.
     */
    fun setProgress(startTime: Long?, block: ((String) -> Unit)? = null) {
        showRate = block == null
        //t * 100 / 3600 / 2 格式
        rateStr = BigDecimal((startTime ?: 0L).toString())
            .divide(BigDecimal("3600"), 4, RoundingMode.HALF_UP).multiply(BigDecimal("100"))
            .divide(BigDecimal("2"), 0, RoundingMode.HALF_UP).toString()
        // rateStr2 keeps the uncapped number, so the check below tests the new reading before
        // value is clamped to 100.
        val rateStr2 = rateStr!!.toInt()
        if (rateStr!!.toInt() >= 100) {
            rateStr = "100"
        }
        // Once the bar is already full, further full readings return early without rebuilding the
        // views or calling block.
        if (rateStr2 >= 100 && value >= 100) return
        value = rateStr2
        if (value >= 100) {
            value = 100
        }
        block?.invoke(if (rateStr!!.toInt() >= 100) "99.99" else "${rateStr}.00")
        removeAllViews()
        val view = View(context)
        val params = LayoutParams(0, 0)
        params.topToTop = 0
        params.bottomToBottom = 0
        params.leftToLeft = 0
        params.rightToRight = 0
        view.setBackgroundResource(R.drawable.custom_progress_bg)
        addView(view, params)
        // width is still zero before the first layout pass, so it is read in a posted task and
        // cached for later calls.
        if (rootWidth == 0) {
            post {
                rootWidth = width
                initView()
            }
        } else {
            initView()
        }
    }

    private fun initView() {
        val view = View(mContext)
        // The fill spans the width minus a dp5 margin on each side. For example, rootWidth 200
        // with dp5 10 at value 50 gives 180 * 50 / 100 = 90.
        var result = ((rootWidth - dp5 * 2).toFloat() * value / 100).toInt()
        // Any non-zero fill narrower than dp10 is widened to dp10, so small progress stays
        // visible; zero stays empty.
        if (result > 0) {
            if (result <= dp10) {
                result = dp10
            }
        }
        val params = LayoutParams(result, 0)
        params.topToTop = 0
        params.bottomToBottom = 0
        params.leftToLeft = 0
        params.setMargins(dp5, dp3, 0, dp3)
        view.setBackgroundResource(R.drawable.custom_progress_value)
        addView(view, params)

        if (showRate) {
            val view2 = TextView(mContext)
            view2.setTextColor(Color.parseColor("#FF00923F"))
            view2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            view2.typeface = Typeface.DEFAULT_BOLD
            view2.setBackgroundColor(Color.parseColor("#10cccccc"))
            val params2 = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params2.topToTop = 0
            params2.bottomToBottom = 0
            params2.leftToLeft = 0
            params2.rightToRight = 0
            // A full bar is labelled 99.99% instead of 100%, matching the text handed to block.
            view2.text = if ((rateStr?.toInt() ?: 0) >= 100) "99.99%" else "${rateStr}.00%"
            addView(view2, params2)
        }
    }
}
