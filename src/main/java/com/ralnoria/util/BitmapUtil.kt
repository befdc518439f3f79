/*
 * Shrinks a bitmap by JPEG re-encoding until its encoded size is at most maxSize kilobytes. It
 * first encodes at quality 100. If that is too large, each pass encodes the previous pass's
 * decoded result at a lower quality, decodes it back and checks the size again. zoomImage scales a
 * bitmap to a given width and height and is not called by imageCompress.
 */
package com.ralnoria.util

object BitmapUtil {
    /**
     * maxSize is in kilobytes (bytes / 1024); a null bitmap encodes to zero bytes, skips the loop
     * and comes back as null.
     */
    suspend fun imageCompress( bitmapSource: android.graphics.Bitmap?, maxSize: Double = 32.0): android.graphics.Bitmap? {
        var byteArrayOutputStream = java.io.ByteArrayOutputStream()
        bitmapSource?.compress(
            android.graphics.Bitmap.CompressFormat.JPEG,
            100,
            byteArrayOutputStream
        )
        // If the first encoding already fits, the original bitmap is returned, not a JPEG-decoded
        // copy.
        var outbitmap: android.graphics.Bitmap? = bitmapSource
        var bytes = byteArrayOutputStream.toByteArray()

        var i = 0
        var dataSize = bytes.size / 1024.0
        while (dataSize > maxSize) {
            try {
                byteArrayOutputStream.close()
            } catch (e: java.io.IOException) {
                e.printStackTrace()
            }

            byteArrayOutputStream = java.io.ByteArrayOutputStream()
            // Quality falls 90, 85, 80 and so on down to 5; at i = 18 it reaches 0 and null is
            // returned, so at most 18 lower-quality passes run.
            val m =
                90 - 5 * i
            if (m <= 0) {
                return null
            }
            //压缩图片
            outbitmap?.compress(
                android.graphics.Bitmap.CompressFormat.JPEG,
                m,
                byteArrayOutputStream
            )
            i++
            bytes = byteArrayOutputStream.toByteArray()
            dataSize = bytes.size / 1024.0
            // The next pass compresses this decoded copy, so JPEG losses build up from pass to
            // pass.
            outbitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        }
        try {
            byteArrayOutputStream.close()
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }

        return outbitmap
    }


    private fun zoomImage(
        bgimage: android.graphics.Bitmap,
        newWidth: Double,
        newHeight: Double
    ): android.graphics.Bitmap {
        val width = bgimage.getWidth();
        val height = bgimage.getHeight();
        val matrix = android.graphics.Matrix();
        // For example, width 200 and newWidth 100 give a scale of 0.5; the two axes scale
        // separately, so the aspect ratio can change.
        val scaleWidht = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        matrix.postScale(scaleWidht, scaleHeight)
        val bitmap = android.graphics.Bitmap.createBitmap(
            bgimage,
            0,
            0,
            width,
            height,
            matrix,
            true
        )
        return bitmap;
    }
}
