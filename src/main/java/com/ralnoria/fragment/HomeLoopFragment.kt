/*
 * Same card as HomeLoop2Fragment, but it uses the fragment_home_loop layout and puts the
 * percentage in tv_content instead of tv_num. The bean comes in through the second constructor and
 * is read only in initView, while initData and initAction do nothing.
 */
package com.ralnoria.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.base.BaseFragment
import com.ralnoria.bean.MainDataLoop2Bean
import com.ralnoria.ext.toPxDSL
import com.ralnoria.util.CoilImgUtil

class HomeLoopFragment : BaseFragment {
    constructor()
    constructor(bean: MainDataLoop2Bean?) : this() {
        this.bean = bean
    }

    private var bean: MainDataLoop2Bean? = null

    override fun getLayoutId(): Int = R.layout.fragment_home_loop
    override fun initView() {
        //设置图标
        val img = ContextCompat.getDrawable(MyApplication.context, R.drawable.me_menu_right)
        // The bounds must be set before setCompoundDrawables, which uses them as they are; toPxDSL
        // results are cut to Int.
        img?.setBounds(0, 0, 5.toPxDSL().toInt(), 9.toPxDSL().toInt())
        requireView().findViewById<TextView>(R.id.btn)
            .setCompoundDrawables(null, null, img, null)

        requireView().findViewById<TextView>(R.id.title).text = bean?.name

        context?.let {
            CoilImgUtil.loadImg(it, bean?.icon, requireView().findViewById<ImageView>(R.id.icon))
        }

        // If the bean or reportResult is null, this shows "%" alone.
        requireView().findViewById<TextView>(R.id.tv_content).text =
            bean?.reportResult.orEmpty() + "%"
    }

    override fun initData() {
    }

    override fun initAction() {

    }

}
