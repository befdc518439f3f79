/*
 * After a successful switch request, flips the item's status, with 0 becoming 1 and any other
 * value becoming 0, and redraws that row. A failed result changes nothing.
 */
package com.ralnoria.activity.home.equipment

class TimeItemToggle(
    private val activity: TimingSwitchActivity
) : (Boolean, Int) -> Unit {
    override fun invoke(success: Boolean, position: Int) {
        if (success) {
            val time = activity.adapter!!.data[position]
            if (time.status == 0){
                time.status = 1
            }else{
                time.status = 0
            }
            activity.adapter?.notifyItemChanged(position)
        }
    }
}
