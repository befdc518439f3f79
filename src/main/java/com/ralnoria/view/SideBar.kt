/*
 * Draws the letters A to Z plus a trailing # as an evenly spaced vertical index, and turns touches
 * on it into letter selections. dispatchTouchEvent maps the touch y to a slot through letterAt.
 * When the slot changes, it records choose, calls the listener, fills the optional textDialog and
 * redraws. onDraw highlights the slot equal to choose, and lifting or cancelling the touch clears
 * it.
 */
package com.ralnoria.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ralnoria.ext.toPxDSL

/**
 * A–Z 字母索引条
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    /**
     * A value of -1 means no letter is touched. It never equals a valid index, so the first touch
     * always counts as a change.
     */
    private var choose = -1
    private var listener: ((String) -> Unit)? = null
    private var textDialog: TextView? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 11.toPxDSL()
        textAlign = Paint.Align.CENTER
    }

    fun setOnTouchingLetterChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    // 触摸时在此 TextView 中显示当前字母
    fun setTextView(textDialog: TextView) {
        this.textDialog = textDialog
    }

    /**
     * Each letter owns an equal slice of the height; y above or below the bar picks the first or
     * last letter.
     */
    private fun letterAt(y: Float): String {
        val index = (y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        return letters[index]
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val singleHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == choose) Color.parseColor("#1E88E5") else Color.parseColor("#666666")
            // The baseline sits three quarters of the way down each slot. For a 270 px bar, each
            // of the 27 slots is 10 px, so C (index 2) is drawn at y = 27.5.
            canvas.drawText(letter, width / 2f, singleHeight * i + singleHeight * 0.75f, paint)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                textDialog?.visibility = INVISIBLE
                invalidate()
            }
            else -> {
                val letter = letterAt(event.y)
                val index = letters.indexOf(letter)
                // Only slot changes fire the listener, so dragging within one letter's slice does
                // not repeat the callback.
                if (index != choose) {
                    choose = index
                    listener?.invoke(letter)
                    textDialog?.text = letter
                    textDialog?.visibility = VISIBLE
                    invalidate()
                }
            }
        }
        // Consuming every event keeps the rest of a gesture, including ACTION_UP, coming to this
        // view.
        return true
    }
}
