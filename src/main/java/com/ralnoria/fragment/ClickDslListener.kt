/*
 * Forwards each click through two nested runOnceDSL calls to the fragment's onViewClicked, passing
 * the constructor's view rather than the clicked one.
 */
package com.ralnoria.fragment

import android.view.View
import com.ralnoria.ext.runOnceDSL

/**
 * @Description 防重点击类
 */
class ClickDslListener(
    private val clickView: View,
    private val fragment: HomeFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        runOnceDSL {
            runOnceDSL {
                fragment.onViewClicked(clickView)
            }
        }
    }
}
