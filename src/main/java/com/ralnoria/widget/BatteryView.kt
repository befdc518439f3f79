/*
 * Draws a battery icon made of three parts: a rounded outline body, a filled cap on one side, and
 * a filled level bar whose length is proportional to a power value from 0 to 100. The constructors
 * read size, stroke, padding, colour and power from XML attributes. init then clamps the power,
 * builds the shared paint and computes all three rectangles. onDraw only paints the stored
 * rectangles, so geometry must be rebuilt before any invalidate. setPower rebuilds just the level
 * bar, or every rectangle when the direction flips.
 */
package com.ralnoria.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ralnoria.R

class BatteryView : View {
    /**
     * One paint serves all three shapes; onDraw switches its style and stroke width before each
     * draw.
     */
    private var mPaint: Paint? = null
    /**
     * Rectangles are computed ahead of time by initRect and initPower, never in onDraw; toRight
     * decides which side of the body the cap sits on.
     */
    private var mBatteryRect: RectF? = null
    private var mCapRect: RectF? = null
    private var mPowerRect: RectF? = null
    //方向 默认朝右
    private var toRight = true
    //粗细 2f
    private var mBatteryStroke = 2f
    //颜色 默认灰色
    private var mColor = Color.GRAY
    //高度
    private var mBatteryHeight = 30f
    //宽度
    private var mBatteryWidth = 60f
    //帽高度
    private var mCapHeight = 15f
    //帽宽度
    private var mCapWidth = 5f
    //电池和电量间距
    private var mPowerPadding = 1
    //电量
    private var mPower = 0f

    //电量高度
    private val mPowerHeight
        get() = mBatteryHeight - mBatteryStroke - mPowerPadding * 2
    //电量宽度
    private val mPowerWidth
        get() = mBatteryWidth - mBatteryStroke - mPowerPadding * 2

    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView)
        mPower = mTypedArray.getFloat(R.styleable.BatteryView_power,0f)
        mBatteryStroke = mTypedArray.getFloat(R.styleable.BatteryView_batterystroke, mBatteryStroke)
        mBatteryHeight = mTypedArray.getDimension(R.styleable.BatteryView_batteryheight, mBatteryHeight)
        mBatteryWidth = mTypedArray.getDimension(R.styleable.BatteryView_batterywidth, mBatteryWidth)
        mCapHeight = mTypedArray.getDimension(R.styleable.BatteryView_capheight, mCapHeight)
        mCapWidth = mTypedArray.getDimension(R.styleable.BatteryView_capwidth, mCapWidth)
        // The batterywidth attribute covers body plus cap, so the cap is subtracted to leave the
        // body width; the one-argument constructor keeps 60 as the body width alone.
        mBatteryWidth -= mCapWidth
        mPowerPadding = mTypedArray.getDimensionPixelOffset(R.styleable.BatteryView_powerpadding, mPowerPadding)
        val mColors = mTypedArray.getColorStateList(R.styleable.BatteryView_batterycolor)
        if (mColors != null) {
            // Resolved once, against the drawable state at construction time; 0 is used if no
            // colour matches.
            mColor = mColors.getColorForState(drawableState, 0)
        }
        mTypedArray.recycle()
        init()
    }

    /**
     * Parses exactly as the two-argument constructor; defStyleAttr reaches only the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView)
        mPower = mTypedArray.getFloat(R.styleable.BatteryView_power,0f)
        mBatteryStroke = mTypedArray.getFloat(R.styleable.BatteryView_batterystroke, mBatteryStroke)
        mBatteryHeight = mTypedArray.getDimension(R.styleable.BatteryView_batteryheight, mBatteryHeight)
        mBatteryWidth = mTypedArray.getDimension(R.styleable.BatteryView_batterywidth, mBatteryWidth)
        mCapHeight = mTypedArray.getDimension(R.styleable.BatteryView_capheight, mCapHeight)
        mCapWidth = mTypedArray.getDimension(R.styleable.BatteryView_capwidth, mCapWidth)
        mBatteryWidth -= mCapWidth
        mPowerPadding = mTypedArray.getDimensionPixelOffset(R.styleable.BatteryView_powerpadding, mPowerPadding)
        val mColors = mTypedArray.getColorStateList(R.styleable.BatteryView_batterycolor)
        if (mColors != null) {
            mColor = mColors.getColorForState(drawableState, 0)
        }
        mTypedArray.recycle()
        init()
    }

    /**
     * Clamping keeps the empty share between 0 and 1, so the bar never extends past the body or
     * inverts.
     */
    private fun init() {
        if (mPower > 100f) {
            mPower = 100f
        }
        if (mPower < 0f) {
            mPower = 0f
        }
        mPaint = Paint().apply {
            color = mColor
            isAntiAlias = true
            strokeWidth = mBatteryStroke
        }
        initRect()
    }

    private fun initRect() {
        // The cap is centred vertically: with height 30 and cap height 15 it spans y 7.5 to 22.5.
        if (toRight) {
            mBatteryRect = RectF(0f,0f,mBatteryWidth,mBatteryHeight)
            mCapRect = RectF(mBatteryWidth,(mBatteryHeight - mCapHeight) / 2,mBatteryWidth + mCapWidth,(mBatteryHeight - mCapHeight) / 2 + mCapHeight)
            // The empty share, mPowerWidth * (100 - power) / 100, is cut from the cap end of the
            // bar.
            mPowerRect = RectF(mPowerPadding + mBatteryStroke, mPowerPadding + mBatteryStroke / 2, mBatteryWidth - mPowerPadding * 2 - mPowerWidth * ((100f - mPower) / 100f),mPowerHeight + mBatteryStroke / 2 + mPowerPadding)
        } else {
            mBatteryRect = RectF(mCapWidth,0f,mBatteryWidth + mCapWidth,mBatteryHeight)
            mCapRect = RectF(0f, (mBatteryHeight - mCapHeight) / 2,mCapWidth,(mBatteryHeight - mCapHeight) / 2 + mCapHeight)
            mPowerRect = RectF(mCapWidth + mPowerPadding + mBatteryStroke / 2 + mPowerWidth * ((100f - mPower) / 100f), mPowerPadding + mBatteryStroke / 2, mBatteryWidth + mCapWidth - mPowerPadding * 2,mPowerHeight + mBatteryStroke / 2 + mPowerPadding)
        }
    }

    /**
     * Example with attribute defaults (body width 55, stroke 2, padding 1): mPowerWidth is 51, and
     * at power 50 the bar runs from 2 to 55 - 2 - 25.5 = 27.5, i.e. 25.5 wide.
     */
    private fun initPower() {
        mPowerRect = if (toRight) {
            RectF(mBatteryStroke / 2 + mPowerPadding, mPowerPadding + mBatteryStroke / 2, mBatteryWidth - mPowerPadding * 2 - mPowerWidth * ((100f - mPower) / 100f),mBatteryStroke / 2 + mPowerPadding + mPowerHeight)
        } else {
            // A left-facing bar is anchored at the body's right end, and the empty share is added
            // to its left edge.
            RectF(mCapWidth + mBatteryStroke / 2 + mPowerPadding + mPowerWidth * ((100f - mPower) / 100f), mPowerPadding + mBatteryStroke / 2, mBatteryWidth + mCapWidth - mPowerPadding * 2, mBatteryStroke / 2 + mPowerPadding + mPowerHeight)
        }
        // Needed because onDraw reads only the stored rectangle.
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Shifting by the full stroke keeps the half of the outline that lies outside mBatteryRect
        // from being cut off at the view's top-left edge.
        canvas?.apply {
            save()
            translate(mBatteryStroke, mBatteryStroke)
        }
        mPaint?.apply {
            style = Paint.Style.STROKE
            strokeWidth = mBatteryStroke
            mBatteryRect?.let {
                canvas?.drawRoundRect(it, 2f, 2f, this)
            }

            // The cap and the bar are filled rather than outlined.
            style = Paint.Style.FILL
            mCapRect?.let {
                canvas?.drawRoundRect(it, 2f, 2f, this)
            }

            strokeWidth = 1f
            mPowerRect?.let {
                canvas?.drawRect(it, this)
            }
        }
        // Undoes the translate, paired with the save above.
        canvas?.restore()
    }

    /**
     * pToRight defaults to the current direction; power outside the range is clamped, so 120
     * becomes 100.
     */
    fun setPower(power: Float = 0f, pToRight: Boolean = toRight) {
        mPower = power
        if (mPower > 100f) {
            mPower = 100f
        }
        if (mPower < 0f) {
            mPower = 0f
        }
        if (toRight == pToRight) {
            initPower()
        } else {
            // A flip moves the body and cap too, so every rectangle is rebuilt, not just the bar.
            toRight = !toRight
            initRect()
            invalidate()
        }
    }
}
