/*
 * Shows a guide page with the guide2 drawable, and its image is the way out of the guide. A tap,
 * wrapped in runOnceDSL, calls click, which opens SMSLoginActivity, saves isNotFirst as true and
 * finishes the host activity.
 */
package com.ralnoria.fragment.welcome

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.login.SMSLoginActivity
import com.ralnoria.base.BaseFragment
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.SpUtil

//引导页
class GuideFragment2 : BaseFragment() {
    override fun initData() {
    }

    override fun initAction() {
    }

    override fun initView() {
        CoilImgUtil.loadImg(MyApplication.context, R.drawable.guide2, requireView().findViewById(R.id.img)!!)

        requireView().findViewById<ImageView>(R.id.img).let { image ->
            image.setOnClickListener {
                // 防止重复点击
                runOnceDSL {
                    click(image)
                }
            }
        }
    }

    fun click(v: View) {
        // Only the img view is handled, so clicks from any other view id do nothing.
        when(v.id){
            R.id.img -> {
                startActivity(Intent(context,SMSLoginActivity::class.java))
                //持久化
                SpUtil.saveBoolean("isNotFirst",true)
                // If the fragment is detached, activity is null and finish is skipped.
                activity?.finish()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_guide2
    }
}
