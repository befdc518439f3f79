/*
 * Builds a QR code bitmap that encodes the fixed APK download page address.
 */
package com.ralnoria.util

import android.graphics.Bitmap

import com.ralnoria.ext.createQRCodeDSL

internal suspend fun shareMedalApkQrCode(): Bitmap = createQRCodeDSL("http://download.app.example/uploads/apk/download.html")
