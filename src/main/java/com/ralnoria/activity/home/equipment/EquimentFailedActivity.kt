/*
 * Shows the screen reached when adding a device fails. It offers two actions: go back, or retry by
 * reopening the connect screen. Both clickable views share one listener, and each click passes
 * through runOnceDSL before reaching onViewClicked, which picks the action from the view id.
 */
package com.ralnoria.activity.home.equipment

import android.content.Intent
import android.view.View
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL
import kotlinx.android.synthetic.main.activity_equiment_failed.*

class EquimentFailedActivity : BaseActivity()
{
    override fun getLayoutId(): Int = R.layout.activity_equiment_failed

    override fun initData()
    {

    }

    override fun initView()
    {
        tv_title.setText(R.string.Add_device)
    }

    override fun initAction()
    {
        // The array holds exactly the two clickable views, and its entries are nullable, so the
        // loop attaches listeners with a safe call.
        var views = arrayOfNulls<View>(2)
        views[0] = iv_back
        views[1] = ll_Reconnect
        for (view in views)
        {
            view?.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }

    }

    fun onViewClicked(view: View)
    {
        when (view.id)
        {
            R.id.iv_back ->
            {
                finish()
            }
            R.id.ll_Reconnect ->
            {
                // The connect screen is started and this one is finished, so the failure screen is
                // not left on the back stack behind the retry.
                startActivity(Intent(this, ConnectEquimentActivity::class.java))
                finish()
            }
        }
    }
}
