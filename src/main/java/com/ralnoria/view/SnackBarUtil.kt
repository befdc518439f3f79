package com.ralnoria.view

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.databinding.SnackBarLayoutBinding
import com.ralnoria.ext.statusHeightDSL

/**
 * 页面顶部的说明条（如权限使用说明），数秒后自动移除
 */
object SnackBarUtil {
    private const val SHOW_TIME = 3000L

    fun show(activity: Activity, root: ConstraintLayout, title: String, tip: String) {
        // One bar per screen: a bar still showing is replaced by the new one.
        root.findViewWithTag<View>(SnackBarUtil)?.let { root.removeView(it) }
        val binding = SnackBarLayoutBinding.inflate(activity.layoutInflater, root, false)
        binding.snaclBarTitle.text = title
        binding.snaclBarTip.text = tip
        binding.root.tag = SnackBarUtil
        // The screens are full-screen, so the bar starts below the status bar.
        binding.root.setPadding(0, activity.statusHeightDSL(), 0, 0)
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        root.addView(binding.root, params)
        root.postDelayed({ root.removeView(binding.root) }, SHOW_TIME)
    }
}
