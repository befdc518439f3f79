/*
 * Shows the user's bound phone number under a localized title. It offers two actions, going back
 * or opening ModifyPhoneActivity. Each click hides the soft keyboard inside two nested runOnceDSL
 * calls, then dispatches by view id.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.view.View
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.getUserLiveData
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_bind_phone

    override fun initView() {
        tv_title.setText(R.string.bind_phone_tip)
    }

    override fun initData() {
        // tv_phone is set from the user object passed to this callback, not read directly here.
        getUserLiveData {
            tv_phone.text = it.phone
        }
    }

    override fun initAction() {
        for (view in arrayOf(iv_back,tv_modify_phone)) {
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        // The keyboard is hidden before either action, so it is dismissed whether
                        // the screen closes or ModifyPhoneActivity opens.
                        hideSoftInputDSL()
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    private fun onViewClicked(view: View){
        when (view.id) {
            //返回
            R.id.iv_back -> {
                finish()
            }
            //修改手机号
            R.id.tv_modify_phone ->{
                startActivity(Intent(this, ModifyPhoneActivity::class.java))
            }
        }
    }
}
