/*
 * Collects a new password twice and checks that both trimmed entries are non-empty and equal. It
 * then posts the hashed value to api/user/setPassword. On success it marks the user as logged in,
 * opens LoginActivity and closes itself. The text watchers on both fields only restyle the finish
 * button. The real check runs in isWriteOk when finish is tapped, and it fills pwd and confirmPwd
 * before setPassword reads pwd. The request runs on Dispatchers.IO, and every UI step after it is
 * switched back to the main thread.
 */
package com.ralnoria.activity.login

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.gson
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.MD5Utils
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import kotlinx.android.synthetic.main.activity_set_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import java.util.concurrent.CancellationException

class SetPasswordActivity : BaseActivity() {

    /**
     * Set only by isWriteOk to trimmed text, so it stays empty until a finish tap gets past the
     * first check.
     */
    private var pwd: String = ""
    private var confirmPwd: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_set_password
    }

    override fun initView() {
    }

    override fun initAction() {
        et_pwd.addTextChangedListener(EditTextLinster())
        et_confirm_pwd.addTextChangedListener(EditTextLinster())
        // All three clickable views share one handler, which hides the keyboard before
        // onViewClicked dispatches on the view id.
        arrayOf(iv_back, iv_pwd, tv_finish).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        hideSoftInputDSL()
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    override fun initData() {

    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()

            R.id.iv_pwd -> {
                Utils.showOrHide(iv_pwd, et_pwd)
            }
            // setPassword reads the pwd that isWriteOk has just stored, so these two calls must
            // run in this order.
            R.id.tv_finish -> if (isWriteOk()) {
                setPassword(pwd)
            }
            else -> {

            }
        }
    }

    private fun setPassword(pwd: String) {
        val params = mutableMapOf<String, Any>()
        // Only the output of MD5Utils.md5Decode32 is sent, never the typed text.
        params["password"] = MD5Utils.md5Decode32(pwd)
        showWaiting()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm("api/user/setPassword")
                param.addAll(params)
                // stays true unless the request fails
                var tag = true
                // only the parameter names are logged, the values hold the password hash
                log("api/user/setPassword,请求参数:" + gson.toJson(params.keys))
                // tryAwait runs the block on failure instead of throwing. The block sets tag to
                // false before it schedules any main-thread work, so the if (tag) check below
                // already sees the failure.
                param.toParser(object : ResponseParser<Any>() {})
                    .tryAwait { throwable ->
                        tag = false
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (throwable is ParseException) {
                                    log(throwable.toString())
                                    // A ParseException with tag set is handled as success and
                                    // takes the same steps as the block under if (tag).
                                    if (throwable.tag) {
                                        dismissWaiting()
                                        SpUtil.saveBoolean("isLogin", true)
                                        startActivity(Intent(this@SetPasswordActivity, LoginActivity::class.java))
                                        finish()
                                    } else {
                                        showToastDSL(throwable.msg)
                                        // For codes 401 and 210 the waiting dialog is not
                                        // dismissed here, and ApiUrl.exitAppLogin is called
                                        // instead; any other code just dismisses it.
                                        when (throwable.code) {
                                            401, 210 ->
                                                ApiUrl.exitAppLogin()
                                            else -> dismissWaiting()
                                        }
                                    }
                                } else {
                                    log(throwable)
                                    showToastDSL(throwable.msg)
                                    dismissWaiting()
                                }
                            } catch (e: Exception) {
                                // Cancellation is rethrown so the coroutine still ends as
                                // cancelled; other errors are only logged.
                                if (e is CancellationException) {
                                    throw e
                                }
                                log(e)
                            }
                        }
                    }
                // tag is still true here only when tryAwait did not call its failure block;
                // ioToMain moves the success steps to the main thread.
                if (tag) {
                    ioToMain {
                        dismissWaiting()
                        SpUtil.saveBoolean("isLogin", true)
                        startActivity(Intent(this@SetPasswordActivity, LoginActivity::class.java))
                        finish()
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still ends as cancelled, while any
                // other error is only logged.
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
    }

    /**
     * Only the background changes and the button stays clickable, so isWriteOk still has to guard
     * against empty input.
     */
    private fun changeButton() {
        if (!TextUtils.isEmpty(et_pwd.text.toString().trim()) &&
            !TextUtils.isEmpty(et_confirm_pwd.text.toString().trim())
        ) {
            tv_finish.setBackgroundResource(R.drawable.button_login)
        } else {
            tv_finish.setBackgroundResource(R.drawable.button_login_normal)
        }
    }

    /**
     * Example: "abc " and "abc" both trim to "abc" and pass, while "abc" and "abd" show
     * Incorrect_password. pwd is stored before the confirm field is checked, so it can change even
     * when this returns false.
     */
    private fun isWriteOk(): Boolean {
        if (TextUtils.isEmpty(et_pwd.text.toString().trim())) {
            showToastDSL(R.string.input_pwd)
            return false
        }
        pwd = et_pwd.text.toString().trim()
        if (TextUtils.isEmpty(et_confirm_pwd.text.toString().trim())) {
            showToastDSL(R.string.confirm_pwd)
            return false
        }
        confirmPwd = et_confirm_pwd.text.toString().trim()
        when {
            pwd != confirmPwd -> {
                showToastDSL(R.string.Incorrect_password)
                return false
            }
        }
        return true
    }

    /**
     * Each field gets its own instance. After every edit, afterTextChanged restyles the button and
     * passes the text to Utils.inputHint.
     */
    private inner class EditTextLinster : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            changeButton()
            Utils.inputHint(this@SetPasswordActivity, editable)
        }
    }
}
