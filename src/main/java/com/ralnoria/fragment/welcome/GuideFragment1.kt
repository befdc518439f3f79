/*
 * Shows a guide page by loading the guide1 drawable into the img view of the fragment_guide1
 * layout.
 */
package com.ralnoria.fragment.welcome

import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.base.BaseFragment
import com.ralnoria.util.CoilImgUtil

//引导页
class GuideFragment1 : BaseFragment() {
    override fun initData() {
    }

    override fun initAction() {
    }

    override fun initView() {
        // This throws if the view does not exist yet or the layout has no img view.
        CoilImgUtil.loadImg(MyApplication.context, R.drawable.guide1, requireView().findViewById(R.id.img)!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_guide1
    }
}
