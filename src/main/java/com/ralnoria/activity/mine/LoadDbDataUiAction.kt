/*
 * Shows a page of stored records. Page 1 replaces the adapter's list, and later pages are
 * appended.
 */
package com.ralnoria.activity.mine

import com.ralnoria.bean.ClockInBean
import com.ralnoria.ext.showToastDSL
import kotlinx.coroutines.CoroutineScope

class LoadDbDataUiAction(private val activity: MedalActivity, private val list: List<ClockInBean>, private val msg: String?) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        if (activity.pageNum == 1) {
            activity.adapter?.setList(list)
            // An empty first page shows msg instead of calling startLoop.
            if (list.size>0){
                activity.startLoop(list.size)
            }else{
                msg?.let { showToastDSL(it) }
            }
        } else {
            activity.adapter?.addData(list)
        }
        // A short page, such as 7 rows with pageSize 10, clears hasDBData.
        if (list.size < activity.pageSize) {
            activity.hasDBData = false
        }
    }

}
