/*
 * Binds task rows with a title, a description, reward points and a status label. Index 0 is a time
 * task: its count of seconds becomes hours, drawn on a progress bar out of a 28-hour goal, and
 * whether the goal is met is saved under "isTime". Indexes 1 to 3 read the SpUtil flags
 * "isReport", "isEssay" and "isMedal" to decide whether their reward can be claimed. Each status
 * shows received when the task is done, receive with an icon when it is claimable, and otherwise
 * undone or go_share.
 */
package com.ralnoria.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralnoria.R
import com.ralnoria.bean.TaskBean
import com.ralnoria.ext.getStringDSL
import com.ralnoria.ext.toPxDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.widget.TaskProgress
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.MessageFormat

class ClockInTaskAdapter: BaseQuickAdapter<TaskBean,BaseViewHolder>(R.layout.item_clock_in_task) {

    /**
     * Pixel size of 10dp, computed on the first bind and reused as the icon's width and height.
     */
    private var dp10: Int = 0

    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        if(dp10 == 0){
            dp10 = 10.toPxDSL().toInt()
        }
        val progress = holder.getView<TaskProgress>(R.id.progress)
        val tvStatus = holder.getView<TextView>(R.id.receive)
        if(item.index == 0){
            // MessageFormat puts item.hour into the {0} placeholder of the title string.
            holder.setText(R.id.title, MessageFormat.format(getStringDSL(item.title), item.hour))
                .setGone(R.id.tv_hint,false)
            progress.visibility = View.VISIBLE
            // num is in hours with one decimal; for example, 37800 seconds gives 10.5.
            val num = getFormatDate(item.curNum)
            SpUtil.saveBoolean("isTime",num >= 28f)
            progress.setValue(num)
            //若字符串已有.0，则需要去掉
            val numStr  = if (num.toString().endsWith(".0"))
                num.toString().substring(0, num.toString().indexOf("."))
            else
                num.toString()
            // Only the hour figure is coloured, not the "/28h" suffix. For example, 36000 seconds
            // shows "10/28h" once the ".0" is removed.
            val spannable = SpannableString("$numStr/28h")
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF00A074")), 0, numStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.tv_hint,spannable)
        }else{
            holder.setText(R.id.title, getStringDSL(item.title))
                .setGone(R.id.tv_hint,true)
            progress.visibility = View.GONE
        }

        when(item.index){
            0 -> {
                tvStatus.setTextColor(Color.WHITE)
                // Recomputed here from the same curNum, so the claimable test matches the saved
                // "isTime" value.
                val num = getFormatDate(item.curNum)
                if(item.done){
                    tvStatus.text = getStringDSL(com.ralnoria.R.string.received)
                    tvStatus.setBackgroundResource(R.drawable.shape_task3)
                    tvStatus.setCompoundDrawables(null,null,null,null)
                }else if(num >= 28f){
                    tvStatus.setTextColor(Color.parseColor("#ff00a074"))
                    tvStatus.text = getStringDSL(com.ralnoria.R.string.receive)
                    tvStatus.setBackgroundResource(R.drawable.shape_task2)
                    ContextCompat.getDrawable(context,
                        com.ralnoria.R.mipmap.icon_daka_icon)?.run {
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // are set first.
                        setBounds(0, 0, dp10, dp10)
                        tvStatus.setCompoundDrawables(this, null, null, null)
                        return@run
                    }
                }else{
                    tvStatus.text = getStringDSL(com.ralnoria.R.string.undone)
                    tvStatus.setBackgroundResource(R.drawable.shape_task1)
                    tvStatus.setCompoundDrawables(null,null,null,null)
                }
            }
            1,2,3 -> {
                tvStatus.setTextColor(Color.WHITE)
                if(item.done){
                    tvStatus.text = getStringDSL(com.ralnoria.R.string.received)
                    tvStatus.setBackgroundResource(R.drawable.shape_task3)
                    tvStatus.setCompoundDrawables(null,null,null,null)
                }else if(when (item.index) {
                        1 -> {
                            SpUtil.getBoolean("isReport", false)
                        }
                        2 -> {
                            SpUtil.getBoolean("isEssay", false)
                        }
                        3 -> {
                            SpUtil.getBoolean("isMedal", false)
                        }
                        else -> {
                            SpUtil.getBoolean("isMedal", false)
                        }
                    }){
                    tvStatus.setTextColor(Color.parseColor("#ff00a074"))
                    tvStatus.text = getStringDSL(com.ralnoria.R.string.receive)
                    tvStatus.setBackgroundResource(R.drawable.shape_task2)
                    ContextCompat.getDrawable(context,
                        com.ralnoria.R.mipmap.icon_daka_icon)?.run {
                        setBounds(0, 0, dp10, dp10)
                        tvStatus.setCompoundDrawables(this, null, null, null)
                        return@run
                    }
                }else{
                    tvStatus.text = getStringDSL(com.ralnoria.R.string.go_share)
                    tvStatus.setBackgroundResource(R.drawable.shape_task1)
                    tvStatus.setCompoundDrawables(null,null,null,null)
                }
            }
        }

        holder.setText(R.id.content,getStringDSL(item.content))
            .setText(R.id.reward_num,"+${item.integral}")
    }

    /**
     * 将秒数转换为小时，保留一位小数
     */
    private fun getFormatDate(time: Long): Float{
        // Negative counts return 0, so neither the bar nor the "isTime" flag ever sees negative
        // hours.
        if(time < 0)
            return 0f
        // Divides by 3600 to one decimal, rounding half up: 5400 gives 1.5 and 3599 gives 1.0.
        val bValue = BigDecimal(time.toString()).divide(BigDecimal("3600"), 1, RoundingMode.HALF_UP)
        return bValue.toString().toFloat()
    }
}
