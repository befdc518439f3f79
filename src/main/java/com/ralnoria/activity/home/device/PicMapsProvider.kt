/*
 * Returns a new list of five quality drawable resource IDs on each invocation.
 */
package com.ralnoria.activity.home.device

import com.ralnoria.R

internal object PicMapsProvider : () -> List<Int> {
    override fun invoke()= mutableListOf(R.drawable.quality_img1,
        R.drawable.quality_img2,
        R.drawable.quality_img3,
        R.drawable.quality_img4,
        R.drawable.quality_img5)
}
