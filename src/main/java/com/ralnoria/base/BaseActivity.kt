/*
 * Base screen that fixes the startup order for subclasses. onCreate sets the layout, optionally
 * goes full screen, starts watching the network, and stores and reads back a language code. It
 * then calls initData, initView and initAction in that order. It also owns one lazily built
 * progress dialog for waiting and result states, and a helper for a confirm dialog.
 */
package com.ralnoria.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralnoria.R
import com.ralnoria.broadcast.NetworkReceiver
import com.ralnoria.ext.StringResInt
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.transparentFullScreenDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.view.BaseDialog
import com.ralnoria.view.ProgressDialog

abstract class BaseActivity : AppCompatActivity() {
    
    protected open fun isShowFull(): Boolean = true
    protected abstract fun getLayoutId(): Int
    protected abstract fun initData()
    protected abstract fun initView()
    protected abstract fun initAction()

    var language: String?=null

    /**
     * Renamed on the JVM because the language property already generates a getter with this
     * signature.
     */
    @JvmName("readLanguage")
    fun getLanguage(): String? = language
    
    private var networkReceiver: NetworkReceiver? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        if(isShowFull()) transparentFullScreenDSL()

        checkNetWork()

        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            resources.configuration.locale
        }

        // Only country CN maps to zh; every other locale stores en.
        if (currentLocale.country == "CN") {
            SpUtil.saveString("locale_language","zh")
        } else {
            SpUtil.saveString("locale_language","en")
        }

        language=SpUtil.getString("locale_language","zh")

        // Subclass hooks run last, so the layout is set and language is known when they start.
        initData()
        initView()
        initAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        networkReceiver?.unRegister(this)
    }

    private var showToastTime: Long = 0
    
    private fun checkNetWork(){
        networkReceiver =
            NetworkReceiver(this, object : NetworkReceiver.NetWorkCallBack {
                override fun onAvailable() {

                }

                override fun onLost() {
                    synchronized(BaseActivity::class.java) {
                        val currentTime = System.currentTimeMillis()
                        // Shows at most one toast per 5000 ms. Because showToastTime starts at 0,
                        // the first loss always shows; a loss 3000 ms later is skipped, and one at
                        // 6000 ms shows again.
                        if (currentTime - showToastTime > 5000) {
                            this@BaseActivity.showToastDSL(
                                StringResInt(R.string.net_not_available)
                            )
                            showToastTime = currentTime
                        }
                    }
                }
            })
    }

    private var progressDialog: ProgressDialog?=null
    fun showWaiting() {
        // Created once and reused, so later result and dismiss calls act on the same dialog.
        if (progressDialog == null) progressDialog = ProgressDialog(this)
        progressDialog!!.show()
    }

    fun dismissWaiting() {
        progressDialog?.dismiss()
    }

    /** 等待框显示成功（[text] 为 null 时显示默认文字），[seconds] 秒后关闭 */
    fun dismissWaitingWithSuccess(text: String?, seconds: Float) =
        dismissWaitingWithResult(text ?: getString(R.string.success), true, seconds)

    /** 等待框显示失败（[text] 为 null 时显示默认文字），[seconds] 秒后关闭 */
    fun dismissWaitingWithFailed(text: String?, seconds: Float) =
        dismissWaitingWithResult(text ?: getString(R.string.fail), false, seconds)

    private fun dismissWaitingWithResult(text: String, success: Boolean, seconds: Float) {
        // Does nothing if showWaiting was never called or the activity is going away. Otherwise
        // the result shows for seconds*1000 ms (1.5 gives 1500 ms), and the delayed dismiss checks
        // again that the activity is not destroyed.
        val dialog = progressDialog ?: return
        if (isFinishing || isDestroyed) return
        dialog.showResult(text, success)
        window.decorView.postDelayed({ if (!isDestroyed) dialog.dismiss() }, (seconds * 1000).toLong())
    }

    /**
     * 提示框：[needCancel] 为 false 时只有确定按钮；按钮文字前后的 # 不显示
     */
    fun showRxPermissionDeniedDialog(
        message: String,
        needCancel: Boolean,
        okText: String,
        cancelText: String,
        onOK: () -> Unit,
        onCancel: (() -> Unit)?,
        isCancelable: Boolean
    ) {
        // Button texts have # removed. A cancel text that is empty after that, such as "#", falls
        // back to the default cancel string. The callback gets true for OK and false otherwise.
        val dialog = BaseDialog(
            this, message, cancelText.replace("#", "").ifEmpty { getString(R.string.cancel) },
            okText.replace("#", "")
        ) { if (it) onOK() else onCancel?.invoke() }
        dialog.setCancelable(isCancelable)
        dialog.show()
        if (!needCancel) dialog.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
    }
}
