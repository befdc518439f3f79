/*
 * Draws a progress bar as a ConstraintLayout: a full-size background and a left-anchored bar sized
 * value/28 of the width. Constructors add only the background; setValue clamps the value and
 * rebuilds both views.
 */
package com.ralnoria.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnoria.R

class TaskProgress : ConstraintLayout {
  private var value = 0f
  private lateinit var savedContext: Context

  constructor(context: Context) : super(context) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(
    context,
    attrs
  ) {
    init(context)
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    init(context)
  }

  private fun init(context: Context) {
    // 背景
    savedContext = context
    val view = View(context)
    val params = LayoutParams(0, 0)
    // 背景铺满父布局
    params.topToTop = LayoutParams.PARENT_ID
    params.bottomToBottom = LayoutParams.PARENT_ID
    params.leftToLeft = LayoutParams.PARENT_ID
    params.rightToRight = LayoutParams.PARENT_ID
    view.setBackgroundResource(R.drawable.shape_task_bg)
    addView(view, params)
  }

  /**
   * Clamps the value to 0..28, so -3 becomes 0 and 40 becomes 28.
   */
  fun setValue(value: Float) {
    this.value = value
    if (this.value < 0) {
      this.value = 0f
    }
    if (this.value > 28) {
      this.value = 28f
    }
    // Before the first layout the width is 0, so the rebuild is posted to run after measurement
    // and caches getWidth() first.
    if (width == 0) {
      post {
        width = getWidth()
        initView()
      }
    } else {
      initView()
    }
  }

  private var width = 0

  /**
   * 初始化
   */
  private fun initView() {
    // Both views are recreated on each call; the background is added first so the bar draws over
    // it.
    removeAllViews()
    // 背景
    val view = View(getContext())
    val params = LayoutParams(0, 0)
    // 背景铺满父布局
    params.topToTop = LayoutParams.PARENT_ID
    params.bottomToBottom = LayoutParams.PARENT_ID
    params.leftToLeft = LayoutParams.PARENT_ID
    params.rightToRight = LayoutParams.PARENT_ID
    view.setBackgroundResource(R.drawable.shape_task_bg)
    addView(view, params)

    // 当前值占的宽度
    val currentW = value / 28 * width

    // 进度条
    val view2 = View(savedContext)
    // For example, value 14 with width 280 gives a 140 px bar; height 0 with top and bottom
    // constraints makes it fill the height.
    val params2 = LayoutParams(currentW.toInt(), 0)
    // 进度条在父布局靠左居中
    params2.topToTop = LayoutParams.PARENT_ID
    params2.bottomToBottom = LayoutParams.PARENT_ID
    params2.leftToLeft = LayoutParams.PARENT_ID
    view2.setBackgroundResource(R.drawable.shape_task_progress)
    addView(view2, params2)
  }
}
