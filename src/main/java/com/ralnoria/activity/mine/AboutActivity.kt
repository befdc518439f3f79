/*
 * Shows an about screen with a localized title and the app's version name read from the package
 * manager. The back icon and one button share a click path that passes through two nested
 * runOnceDSL calls and then dispatches by view id: back closes the screen, the button opens
 * WebActivity.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.content.pm.PackageManager
import android.content.Context
import android.view.View
import com.ralnoria.R
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL
import kotlinx.android.synthetic.main.activity_about.*

/**
 * 描述：关于我们
 */
class AboutActivity :BaseActivity(){
    override fun getLayoutId(): Int = R.layout.activity_about
    override fun initView() {
        // The text is the version label, a space, then versionName; when the lookup fails it ends
        // with the label and a trailing space.
        tv_version.text = "${getString(R.string.version)} ${getLocalVersion(this)}"
        tv_title.setText(R.string.about_us)
    }

    override fun initData() {

    }

    override fun initAction() {
        // Any view added to this array also needs a branch in onViewClicked, or its click does
        // nothing.
        for (view in arrayOf(iv_back,btn)) {
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL { onViewClicked(view) }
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
            R.id.btn->{
                val intent = Intent(this,WebActivity::class.java)
                // WebActivity receives the extra "form" with the value 2.
                intent.putExtra("form",2)
                startActivity(intent)
            }
        }
    }

    /**
    获取本地版本号
     */
    private fun getLocalVersion(ctx: Context):String{
        // Stays empty unless getPackageInfo succeeds.
        var localVersion = ""
        try {
            val packageInfo = ctx.applicationContext
                .packageManager
                .getPackageInfo(ctx.packageName, 0)
            localVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return localVersion
    }
}
