/*
 * Calls block with the pager's String tag and the selected position on each page change, then
 * clears its pager reference once checkLoopDataDSL(key, tag) returns false.
 */
package com.ralnoria.widget

import androidx.viewpager2.widget.ViewPager2
import com.ralnoria.ext.checkLoopDataDSL

class OnPageCallBack(
    private val key: String,
    var pager: ViewPager2?,
    val block: (String, Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    private fun close() {
        pager = null
    }

    override fun onPageSelected(position: Int) {
        pager?.tag?.takeIf { it is String }
            ?.let { it as String }
            ?.also {
                block(it, position)
                if (!checkLoopDataDSL(key, it)) {
                    close()
                }
            }
    }
}
