/*
 * Wraps a View so that its layout width, height and four margins can be read and set as plain
 * accessors. The secondary constructor captures the view and its layout params once. Every setter
 * changes that shared params object and then reassigns it to the view, which asks the view to lay
 * out again. A wrapper built with the no-arg constructor holds nulls, so its getters return 0 and
 * its setters do nothing.
 */
package com.ralnoria.mojito.tools

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.math.roundToInt

class MarginViewWrapper() {
    private var viewWrapper: View? = null
    private var params: ViewGroup.MarginLayoutParams? = null
    constructor(view: View) : this() {
        viewWrapper = view
        // The cast needs the view to already have margin-capable layout params, so a view without
        // them makes construction throw.
        params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Inside a LinearLayout, gravity is forced to START as soon as the wrapper is built.
        if (params is LinearLayout.LayoutParams) {
            (params as LinearLayout.LayoutParams).gravity = Gravity.START
        }
    }

    /**
     * Returns the layout-param value, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather
     * than a measured size.
     */
    fun getWidth(): Int {
        return params?.width ?: 0
    }

    fun getHeight(): Int {
        return params?.height ?: 0
    }

    /**
     * Rounds to the nearest pixel, so 12.5f becomes 13, while NaN throws inside roundToInt and the
     * exception is swallowed.
     */
    fun setWidth(width: Float) {
        try {
            params?.width = width.roundToInt()
            viewWrapper?.layoutParams = params
        } catch (e: Exception) {
        }
    }

    fun setHeight(height: Float) {
        try {
            params?.height = height.roundToInt()
            viewWrapper?.layoutParams = params
        } catch (e: Exception) {
        }
    }

    /**
     * Margins are pixel values read from and written to the same shared params object.
     */
    var marginTop: Int
        get() = if (params != null) params!!.topMargin else 0
        set(m) {
            params?.topMargin = m
            viewWrapper?.layoutParams = params
        }

    var marginBottom: Int
        get() = if (params != null) params!!.bottomMargin else 0
        set(m) {
            params?.bottomMargin = m
            viewWrapper?.layoutParams = params
        }

    var marginRight: Int
        get() = if (params != null) params!!.rightMargin else 0
        set(mr) {
            params?.rightMargin = mr
            viewWrapper?.layoutParams = params
        }

    var marginLeft: Int
        get() = if (params != null) params!!.leftMargin else 0
        set(mr) {
            params?.leftMargin = mr
            viewWrapper?.layoutParams = params
        }
}
