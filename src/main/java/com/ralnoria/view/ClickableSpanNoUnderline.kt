/*
 * Styles clickable text in a given colour, or the paint's link colour, with no underline, shadow
 * or background, and passes each click and the span itself to an optional callback.
 */
package com.ralnoria.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableSpanNoUnderline(
    private val color: Int = NO_COLOR,
    private val block: ((View, ClickableSpanNoUnderline) -> Unit)? = null
) : ClickableSpan() {
    companion object {
        /**
         * Sentinel meaning "use linkColor"; passing -206 as a real colour also falls back.
         */
        const val NO_COLOR = -206
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets the defaults first, so the lines below override them.
        super.updateDrawState(ds)
        if (color == NO_COLOR) {
            ds.color = ds.linkColor
        } else {
            ds.color = color
        }
        ds.clearShadowLayer()
        ds.isUnderlineText = false
        ds.bgColor = Color.TRANSPARENT
    }

    override fun onClick(widget: View) {
        block?.invoke(widget, this@ClickableSpanNoUnderline)
    }

}
