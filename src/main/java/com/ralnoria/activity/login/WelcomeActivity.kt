/*
 * Hosts a ViewPager2 whose pages are the GuideFragment1 and GuideFragment2 instances created in
 * initData, in that order. The inner adapter only reports the list size and returns the stored
 * fragment at each position.
 */
package com.ralnoria.activity.login

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.base.BaseFragment
import com.ralnoria.fragment.welcome.GuideFragment1
import com.ralnoria.fragment.welcome.GuideFragment2

/**
 * 欢迎页activity 以及引导界面页
 */
class WelcomeActivity : BaseActivity() {

    private val fragments: MutableList<BaseFragment> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView() {

    }

    override fun initData() {

        fragments.add(GuideFragment1())
        fragments.add(GuideFragment2())

        findViewById<ViewPager2>(R.id.pager).adapter =
            MyPagerAdapter(fragments)

    }

    private inner class MyPagerAdapter(private val fragments: List<BaseFragment>) :
        FragmentStateAdapter(this@WelcomeActivity) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the existing instance rather than a new one, so position 0 is GuideFragment1
            // and position 1 is GuideFragment2.
            return fragments[position]
        }

    }


    override fun initAction() {

    }
}
