/*
 * Shows a medal picture chosen by the "type" intent extra and lets the user either close the
 * screen or adopt that medal. Adopting posts the type to the medal update endpoint from an IO
 * coroutine. Errors are handled back on the main thread: a tagged ParseException or a plain
 * completion saves the medal on the locally stored user and closes the screen. Codes 401 and 210
 * call ApiUrl.exitAppLogin, and any other failure only hides the waiting indicator. The type field
 * is set in initView and read later by click, so initView must run before a button is pressed.
 */
package com.ralnoria.activity.mine

import android.view.View
import android.widget.ImageView
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class MedalDialogActivity : BaseActivity() {

    /**
     * Medal number from the intent, 0 when absent; initView uses it to pick the picture, and click
     * sends it as the "medal" form value.
     */
    var type = 0

    override fun getLayoutId(): Int = R.layout.activity_medal_dialog

    override fun initView() {
        type = intent.getIntExtra("type",0)
        // Only the values 1 to 4 swap the image; any other type, including the default 0, keeps
        // whatever image the layout sets.
        when(type){
            1->{
                findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.icon_medal1)
            }
            2->{
                findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.icon_medal2)
            }
            3->{
                findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.icon_medal3)
            }
            4->{
                findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.icon_medal4)
            }
        }
    }

    override fun initData() {

    }

    override fun initAction() {
        arrayOf<View>(findViewById(R.id.btn),findViewById(R.id.btn_close))
            .forEach { view ->
                view.setOnClickListener {
                    runOnceDSL {
                        runOnceDSL {
                            click(view)
                        }
                    }
                }
            }
    }

    fun click(v:View) {
        when(v.id){
            R.id.btn_close -> {finish()}
            R.id.btn -> {
                // Both success routes below call this. It sets the saved user's medal field to
                // type before running updateUserDSL on it, then hides the indicator and closes the
                // screen.
                fun onMedalUpdated() {
                    SpUtil.getUser()?.apply {
                        medal = type
                    }.updateUserDSL()
                    dismissWaiting()
                    finish()
                }

                showWaiting()
                val url = "api/user/updateMedal"
                val params = mutableMapOf("medal" to type)
                // Ignores the code and message and only hides the indicator, so the screen stays
                // open for another try.
                val fail: (Int, String) -> Unit = { _, _ -> dismissWaiting() }
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // Form POST to the relative path with the single field medal=type, logged
                        // as JSON just before sending.
                        val param = RxHttp.postForm(url)
                        param.addAll(params)
                        // cleared by the error handler so the success path only runs on success
                        var tag = true
                        log("$url,请求参数:" + gson.toJson(params))
                        // The lambda switches to Main itself, so failures are handled there while
                        // this IO coroutine carries on to the tag check below.
                        param.toParser(object : ResponseParser<Any>() {}).tryAwait { throwable ->
                            tag = false
                            GlobalScope.launch(Dispatchers.Main) {
                                try {
                                    if (throwable is ParseException) {
                                        log(throwable.toString())
                                        // a tagged ParseException counts as success
                                        if (throwable.tag) {
                                            throwable.msg
                                            onMedalUpdated()
                                        } else {
                                            showToastDSL(throwable.msg)
                                            // For example, code 401 shows the toast and then calls
                                            // exitAppLogin without hiding the indicator; a code
                                            // such as 500 shows the toast and hides it.
                                            if (throwable.code != 401 && throwable.code != 210) {
                                                fail(throwable.code, throwable.msg)
                                            } else {
                                                ApiUrl.exitAppLogin()
                                            }
                                        }
                                    } else {
                                        log(throwable)
                                        showToastDSL(throwable.msg)
                                        fail(throwable.code, throwable.msg)
                                    }
                                } catch (e: Exception) {
                                    // Cancellation is rethrown so the coroutine still stops; any
                                    // other exception from the handling above is only logged.
                                    if (e is CancellationException) {
                                        throw e
                                    }
                                    log(e)
                                }
                            }
                        }
                        if (tag) {
                            ioToMain {
                                onMedalUpdated()
                            }
                        }
                    } catch (e: Exception) {
                        // Same rule as above: cancellation propagates and other exceptions from
                        // building or sending the request are only logged.
                        if (e is CancellationException) {
                            throw e
                        }
                        log(e)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * With no super call, the back key does nothing, so the screen closes only through the two
     * buttons.
     */
    override fun onBackPressed() {

    }
}
