/*
 * Shows a screen whose back icon and button share one click path. Each click goes through nested
 * runOnceDSL calls and is then routed by view id to onViewClicked, which either closes the screen
 * or opens WebActivity.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.ralnoria.R
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL

class teztActivity: BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_tezt
    }

    override fun initView() {
        // Both views share one listener body, so onViewClicked tells them apart only by id.
        val views = arrayOf<View>(findViewById<ImageView>(R.id.iv_back), findViewById<View>(R.id.btn))
        for (view in views) {
            // Clicks are debounced twice through runOnceDSL before being dispatched
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        this@teztActivity.onViewClicked(view)
                    }
                }
            }
        }

    }

    override fun initAction() {
    }

    override fun initData() {
    }

    fun sum(a:Int,b:Int):Int {
        return a + b

    }


    internal fun onViewClicked(view: View) {
        // Any id other than the two registered in initView falls through the when and does
        // nothing.
        when (view.id) {
            R.id.iv_back -> this.finish()
            R.id.btn -> {

                val intent = Intent(this, WebActivity::class.java)
                // Sends the value 2 under the key "form" to WebActivity. What that value selects
                // is decided in WebActivity.
                intent.putExtra("form", 2)
                startActivity(intent)
            }
        }
    }

}
