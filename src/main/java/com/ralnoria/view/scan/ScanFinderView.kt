/*
 * A barcode viewfinder that redraws its own overlay on top of the ViewfinderView state it
 * inherits. Each frame refreshes the framing rectangle, darkens the four bands around it, and then
 * either shows the scan result bitmap inside it or marks its corners with white L shapes.
 * super.onDraw is not called, so only what this method draws appears. One shared paint is reused
 * throughout, so the order of its color and alpha changes matters.
 */
package com.ralnoria.view.scan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView
import com.ralnoria.ext.toPxDSL

class ScanFinderView(context: Context, attributeSet: AttributeSet?) :
    ViewfinderView(context, attributeSet) {
    /**
     * rectW is the thickness and rectH the length of each corner bar; both pass through toPxDSL
     * before drawing.
     */
    private val rectW = 3
    private val rectH = 12
    override fun onDraw(canvas: Canvas?) {
        refreshSizes()
        // Until refreshSizes has a frame and a preview size, nothing is drawn.
        if (framingRect == null || previewSize == null) {
            return
        }

        // Darken the area outside the framing rectangle
        val frameRect: Rect = this.framingRect
        // The mask uses resultColor once a result bitmap exists and maskColor otherwise.
        paint.setColor(if (resultBitmap != null) resultColor else maskColor)
        canvas?.apply {
            // The four bands cover top, left, right and bottom; with a frame spanning x 100..300,
            // the left band ends at 100 and the right one starts at 301.
            canvas.drawRect(0f, 0F, width.toFloat(), frameRect.top.toFloat(), paint)
            canvas.drawRect(
                0f, frameRect.top.toFloat(), frameRect.left.toFloat(), frameRect.bottom + 1f,
                paint
            )
            canvas.drawRect(
                frameRect.right + 1f,
                frameRect.top.toFloat(),
                width.toFloat(),
                frameRect.bottom + 1f,
                paint
            )
            canvas.drawRect(0f, frameRect.bottom + 1f, width.toFloat(), height.toFloat(), paint)
        }

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160)
            canvas?.drawBitmap(resultBitmap, null, frameRect, paint)
        } else {
            // Draw white corner markers on the framing rectangle
            paint.setAlpha(255)
            // setColor also sets alpha from the color, so white leaves the paint fully opaque.
            paint.setColor(Color.WHITE)
            canvas?.apply {
                // Each corner uses two bars: a horizontal one rectH long and rectW thick, and a
                // vertical one rectW wide and rectH tall; this pair forms the top-left corner.
                canvas.drawRect(
                    frameRect.left.toFloat(),
                    frameRect.top.toFloat(),
                    frameRect.left.toFloat() + rectH.toPxDSL(),
                    frameRect.top.toFloat() + rectW.toPxDSL(),
                    paint
                )
                canvas.drawRect(
                    frameRect.left.toFloat(),
                    frameRect.top.toFloat(),
                    frameRect.left.toFloat() + rectW.toPxDSL(),
                    frameRect.top.toFloat() + rectH.toPxDSL(),
                    paint
                )
                // These two bars form the top-right corner, measured back from frameRect.right.
                canvas.drawRect(
                    frameRect.right - rectH.toPxDSL(),
                    frameRect.top.toFloat(),
                    frameRect.right.toFloat(),
                    frameRect.top.toFloat() + rectW.toPxDSL(),
                    paint
                )
                canvas.drawRect(
                    frameRect.right - rectW.toPxDSL(),
                    frameRect.top.toFloat(),
                    frameRect.right.toFloat(),
                    frameRect.top.toFloat() + rectH.toPxDSL(),
                    paint
                )
                // The bottom-left corner, measured up from frameRect.bottom.
                canvas.drawRect(
                    frameRect.left.toFloat(),
                    frameRect.bottom - rectH.toPxDSL(),
                    frameRect.left.toFloat() + rectW.toPxDSL(),
                    frameRect.bottom.toFloat(),
                    paint
                )
                canvas.drawRect(
                    frameRect.left.toFloat(),
                    frameRect.bottom - rectW.toPxDSL(),
                    frameRect.left.toFloat() + rectH.toPxDSL(),
                    frameRect.bottom.toFloat(),
                    paint
                )
                // The bottom-right corner, measured back from both the right and bottom edges.
                canvas.drawRect(
                    frameRect.right - rectW.toPxDSL(),
                    frameRect.bottom - rectH.toPxDSL(),
                    frameRect.right.toFloat(),
                    frameRect.bottom.toFloat(), paint
                )
                canvas.drawRect(
                    frameRect.right - rectH.toPxDSL(),
                    frameRect.bottom - rectW.toPxDSL(),
                    frameRect.right.toFloat(),
                    frameRect.bottom.toFloat(), paint
                )
            }

        }
    }

}
