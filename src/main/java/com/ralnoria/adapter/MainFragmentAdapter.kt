package com.ralnoria.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralnoria.base.BaseFragment

/**
 * ViewPager2 的页面，列表顺序即页面顺序
 */
class MainFragmentAdapter(activity: FragmentActivity, private val fragments: MutableList<BaseFragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
