/*
 * Applies a fetched page of timers to the activity. A refresh replaces the adapter list and shows
 * or hides the empty view, while a load-more appends to the list. It then reports the page size to
 * finishGetData and runs the optional completion hook.
 */
package com.ralnoria.activity.home.equipment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ralnoria.R
import com.ralnoria.bean.TimeBean
import kotlinx.coroutines.CoroutineScope

class InitTimeSuccessHandler(
    private val result: Any?,
    private val common: (() -> Unit)?,
    private val activity: TimingSwitchActivity,
    private val refresh: Boolean
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        val data = result as List<TimeBean>?
        activity.isFullPage = data?.size ?: 0 == activity.pageSize
        if (refresh) {
            activity.adapter?.setList(data)
            // the empty view is shown only when the adapter exists and holds no items
            val canShowEmpty = activity.adapter?.data?.size == 0
            if (canShowEmpty) {
                activity.findViewById<ConstraintLayout>(R.id.btn_no).isVisible = true
            } else {
                activity.findViewById<ConstraintLayout>(R.id.btn_no).isVisible = false
            }
        } else {
            activity.adapter?.addData(data ?: ArrayList())
        }
        activity.finishGetData(refresh, data?.size ?: 0)
        common?.invoke()
    }
}
