/*
 * Converts between text and QR code bitmaps with ZXing. Encoding builds a square bit matrix with
 * high error correction and a one-module margin, then paints it black on white. Decoding copies a
 * bitmap's pixels into a luminance source, binarises it with a global histogram and runs the QR
 * reader. Both return null for null input and for the failures they catch.
 */
package com.ralnoria.ext

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/*二维码生成*/
suspend fun String?.createQRCodeDSL(wh: Int = 100): Bitmap? {
    if (this == null) return null

    val writer = QRCodeWriter()
    // wh goes through toPxDSL and is truncated to Int; height equals width, so the code is always
    // square.
    val widthPix = wh.toPxDSL().toInt()
    val heightPix = widthPix
    val hints = mapOf<EncodeHintType, Any>(
        EncodeHintType.CHARACTER_SET to Charsets.UTF_8.name(),
        EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
        EncodeHintType.MARGIN to 1
    )

    // Any encoding failure returns null instead of propagating.
    try {
        val bitMatrix = writer.encode(this, BarcodeFormat.QR_CODE, widthPix, heightPix, hints)

        // Pixels fill row by row: with width 300, module (x=5, y=2) lands at index 605.
        val pixels = IntArray(widthPix * heightPix)
        for (y in 0 until heightPix) {
            for (x in 0 until widthPix) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * widthPix + x] = Color.BLACK
                } else {
                    pixels[y * widthPix + x] = Color.WHITE
                }
            }
        }

        return Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.RGB_565)
    } catch (e: Exception) {
        return null
    }
}

/**
 * JvmName avoids a JVM signature clash with the String? extension, which compiles to the same
 * parameters; this variant asserts a non-null result and throws when encoding failed.
 */
@JvmName("createQRCodeForDSL")
suspend fun createQRCodeDSL(content: String, wh: Int = 100): Bitmap = content.createQRCodeDSL(wh)!!

/*解析二维码*/
suspend fun Bitmap?.decodeQRCodeDSL(): String? {
    if (this == null) return null

    val width: Int = this.width
    val height: Int = this.height
    val pixels = IntArray(width * height)
    // Stride equals width, so the array holds the rows back to back, as RGBLuminanceSource
    // expects.
    this.getPixels(pixels, 0, width, 0, 0, width, height)
    val source = RGBLuminanceSource(width, height, pixels)
    val bitmap1 = BinaryBitmap(GlobalHistogramBinarizer(source))
    val reader = QRCodeReader()

    val hints = mapOf<DecodeHintType, Any>(DecodeHintType.POSSIBLE_FORMATS to arrayListOf(
        BarcodeFormat.QR_CODE,
        BarcodeFormat.CODE_128,
        BarcodeFormat.DATA_MATRIX
        )
    )

    // Only not-found, checksum and format errors become null; other exceptions propagate to the
    // caller.
    return try {
        val result1 = reader.decode(bitmap1, hints)
        result1.text
    } catch (e: NotFoundException) {
        e.printStackTrace()
        null
    } catch (e: ChecksumException) {
        e.printStackTrace()
        null
    } catch (e: FormatException) {
        e.printStackTrace()
        null
    }

}
