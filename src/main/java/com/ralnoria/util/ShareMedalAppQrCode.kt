/*
 * Builds a QR code bitmap that encodes the fixed store listing page address.
 */
package com.ralnoria.util

import android.graphics.Bitmap

import com.ralnoria.ext.createQRCodeDSL

internal suspend fun shareMedalAppQrCode(): Bitmap = createQRCodeDSL("https://apps.apple.com/us/app/idYOUR_APP_ID")
