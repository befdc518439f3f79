/*
 * Runs the forgot-password screen: the user enters a phone number, requests an SMS code, types a
 * new password twice and submits. The code button checks the phone and starts a countdown that
 * also sends the sendMs request, whose response stores codeKey. The finish button checks every
 * field, hashes the password, posts forgetPassword, and on success logs in with the same phone and
 * hashed password before opening MainActivity. The three network methods share one pattern: a
 * GlobalScope IO coroutine posts a form with RxHttp, a failure block switches to Main to toast and
 * branch on the error code, and a success flag decides whether the success callback runs. A code
 * must have been requested and codeKey set before a submission is accepted.
 */
package com.ralnoria.activity.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.login.LoginBean
import com.ralnoria.bean.login.ValidateCodeBean
import com.ralnoria.ext.areaCodeLauncherDSL
import com.ralnoria.ext.getGson
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.startCountDownTimeDSL
import com.ralnoria.util.MD5Utils
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_forget.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class ForgetActivity : BaseActivity() {

    /**
     * These four fields are filled from the inputs by isWriteUsername and isWriteOk, not by the
     * text watchers, so they hold the values from the last check.
     */
    private var username: String = ""
    private var verificationCode: String = ""
    private var pwd: String = ""
    private var confirmPwd: String = ""
    /**
     * Sent with the code request; it starts as "86" and is replaced from tv_area_code each time
     * isWriteUsername passes.
     */
    private var areaCode: String = "86"
    /**
     * Non-null while a countdown runs; countDown will not start another, and both the countdown's
     * finish callback and initVerificationCode set it back to null.
     */
    private var timeJob: Job? = null

    //选择区号后回填
    private val areaLaunch = areaCodeLauncherDSL { tv_area_code.text = it }
    override fun getLayoutId() = R.layout.activity_forget

    override fun initData() {
    }

    override fun initView() {
        // A phone number passed in the launching intent fills the username field with the cursor
        // at its end; without one the field is set empty.
        val phone = intent.getStringExtra("phone")
        if (null == phone){
            et_username.text = Editable.Factory.getInstance().newEditable("")
        }else {
            et_username.text = Editable.Factory.getInstance().newEditable(phone)
            et_username.setSelection(phone.length)
        }
        et_username.clearFocus()
    }

    override fun initAction() {
        // Only the username watcher gets the "name" tag, so only it toggles the delete icon; all
        // four refresh the finish button style.
        et_username.addTextChangedListener(EditTextLinster("name"))
        et_verification_code.addTextChangedListener(EditTextLinster())
        et_pwd.addTextChangedListener(EditTextLinster())
        et_confirm_pwd.addTextChangedListener(EditTextLinster())
        // Every click hides the soft keyboard before the shared onViewClicked dispatch.
        arrayOf(iv_delete, ll_area_code, tv_verification_code, iv_pwd, iv_confirm_pwd, tv_finish).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        hideSoftInputDSL(this)
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_confirm_pwd -> {
                Utils.showOrHide(iv_confirm_pwd, et_confirm_pwd)
            }
            R.id.iv_pwd -> {
                Utils.showOrHide(iv_pwd, et_pwd)
            }
            R.id.iv_delete -> {
                et_username.text.clear()
            }
            // The chosen code comes back through areaLaunch, which writes it into tv_area_code;
            // the extra "from" = 2 goes to SelectAreaActivity.
            R.id.ll_area_code -> areaLaunch.launch(Intent(this, SelectAreaActivity::class.java).putExtra("from", 2))
            R.id.tv_verification_code -> {
                // The countdown starts only once a phone number is present, and countDown itself
                // sends the code request.
                if (isWriteUsername()) countDown()
            }
            R.id.tv_finish -> {
                // isWriteOk reloads pwd and confirmPwd from the inputs on each tap, so hashing
                // them here does not compound on a second tap; the MD5Utils.md5Decode32 result is
                // what the server receives and what login later sends.
                if (isWriteOk()) {
                    pwd = MD5Utils.md5Decode32(pwd)
                    confirmPwd = MD5Utils.md5Decode32(confirmPwd)
                    resetPassword(username, pwd, verificationCode)
                }
            }
        }
    }

    /**
     * A blank or spaces-only phone shows a toast and returns false, leaving the stored username
     * and areaCode unchanged.
     */
    private fun isWriteUsername(): Boolean {
        if (TextUtils.isEmpty(et_username.text.toString().trim())) {
            showToastDSL(this, R.string.input_phone_number)
            return false
        } else {
            username = et_username.text.toString().trim()
            areaCode = tv_area_code.text.toString()
        }
        return true
    }

    /**
     * 修改密码
     */
    private fun resetPassword(username: String, pwd: String, verificationCode: String) {
        // The body pairs the phone, the already hashed password, the typed code and the codeKey
        // from the code request; isWriteOk keeps a null or empty codeKey from reaching this point.
        val map = linkedMapOf<String, String?>()
        map["phone"] = username
        map["password"] = pwd
        map["msCode"] = verificationCode
        map["codeKey"] = codeKey
        val url = "api/user/forgetPassword"
        // On success it logs in with the same phone and hashed password, so the user reaches
        // MainActivity without typing them again.
        val onSuccess: (Any?) -> Unit = {
            login(username, pwd)
            showToastDSL(this, R.string.set_password_hint)
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // cleared when the request fails
                var success = true
                // The password entry is filtered out before the parameters are logged.
                log("$url,\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map.filterKeys { it != "password" }))
                // When the request fails, tryAwait runs this block; it clears success so the
                // result is not also passed to onSuccess, and it reports the error on the main
                // thread.
                val result = param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                    success = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                if (it.tag) {
                                    // a tagged ParseException runs the success path without a result
                                    it.getMsg()
                                    onSuccess(null)
                                } else {
                                    showToastDSL(it.getMsg())
                                    // Codes 401 and 210 call ApiUrl.exitAppLogin; any other failed
                                    // reset only shows the message and leaves the form as it was.
                                    if (it.getCode() == 401 || it.getCode() == 210) {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.getMsg())
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the coroutine still ends; any other
                            // error in the handler is only logged.
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
                // The result reaches onSuccess only when the failure block never ran.
                if (success) {
                    ioToMain {
                        onSuccess(result)
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }

    /**
     * 登入
     */
    fun login(username: String?, password: String?) {
        val map = linkedMapOf<String, String?>()
        map["phone"] = username
        map["password"] = password
        // The waiting dialog opened here is closed by onSuccess or by fail.
        showWaiting()
        val url = "api/user/passwordLogin"
        // A failed login only closes the waiting dialog, and the user stays on this screen.
        val fail: (Int, String) -> Unit = { _, _ -> dismissWaiting() }
        // Stores the login flag, token and alias through SpUtil, then opens MainActivity and
        // closes this screen; on the tagged-exception path the bean is null, so the token and
        // alias are saved as null.
        val onSuccess: (LoginBean?) -> Unit = { bean ->
            SpUtil.saveBoolean("isLogin", true)
            SpUtil.saveString("token", bean?.token)
            SpUtil.saveString("Alias", bean?.alias)
            dismissWaiting()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // cleared when the request fails
                var success = true
                log("$url,\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map.filterKeys { it != "password" }))
                val result = param.toParser(object : ResponseParser<LoginBean>() {}).tryAwait {
                    success = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                if (it.tag) {
                                    // a tagged ParseException runs the success path without a result
                                    it.getMsg()
                                    onSuccess(null)
                                } else {
                                    showToastDSL(it.getMsg())
                                    // For example, a code of 500 shows the toast and calls fail,
                                    // which closes the dialog, while 401 or 210 calls
                                    // ApiUrl.exitAppLogin instead.
                                    if (it.getCode() != 401 && it.getCode() != 210) {
                                        fail(it.getCode(), it.getMsg())
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.getMsg())
                                fail(it.getCode(), it.getMsg())
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
                if (success) {
                    ioToMain {
                        onSuccess(result)
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }

    private fun countDown() {
        // A tap while timeJob is set returns here, so no second request or timer is started.
        if (timeJob != null) return
        // The first callback receives each remaining count, so a count of 30 shows "30S" followed
        // by the after_resending text; the second callback restores the button when the count
        // ends.
        timeJob = startCountDownTimeDSL(this, {
            tv_verification_code.text = "${it}S"+getString(R.string.after_resending)
            tv_verification_code.setTextColor(Color.parseColor("#FF707070"))
        }, {
            tv_verification_code.text = getString(R.string.get_code)
            tv_verification_code.isEnabled = true
            tv_verification_code.setTextColor(Color.parseColor("#00923F"))
            timeJob = null
        })
        // The button is disabled before the request goes out, so taps cannot reach here again
        // until the countdown ends or the request fails.
        tv_verification_code.isEnabled = false
        getVerificationCode(username)
    }

    /**
     * Set only by a successful sendMs response; isWriteOk rejects submission while it is null or
     * empty.
     */
    var codeKey: String? = null

    /**
     * 获取验证码
     */
    private fun getVerificationCode(username: String) {
        val map = linkedMapOf<String, String?>()
        // Uses username and areaCode as stored by isWriteUsername just before countDown ran.
        map["phone"] = username
        map["area_code"] = areaCode
        val url = "api/user/sendMs"
        // A failed request cancels the countdown and re-enables the code button through
        // initVerificationCode, so the user can retry at once.
        val fail: (Int, String) -> Unit = { _, _ -> initVerificationCode() }
        val onSuccess: (ValidateCodeBean?) -> Unit = {
            codeKey = it!!.codeKey
            showToastDSL(this, R.string.verification_code_sent_successfully)
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // cleared when the request fails
                var success = true
                // This map holds no password, so the whole map is logged.
                log("$url,\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map))
                val result = param.toParser(object : ResponseParser<ValidateCodeBean>() {}).tryAwait {
                    success = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                if (it.tag) {
                                    // a tagged ParseException runs the success path without a result
                                    it.getMsg()
                                    onSuccess(null)
                                } else {
                                    showToastDSL(it.getMsg())
                                    if (it.getCode() != 401 && it.getCode() != 210) {
                                        fail(it.getCode(), it.getMsg())
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.getMsg())
                                fail(it.getCode(), it.getMsg())
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            log(e)
                        }
                    }
                }
                if (success) {
                    ioToMain {
                        onSuccess(result)
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }
    }

    /**
     * Watches one input field; the tag decides whether it also manages the delete icon.
     */
    private inner class EditTextLinster : TextWatcher {
        var tag = "tag"

        constructor()
        constructor(tag: String) {
            this.tag = tag
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            if (tag == "name") {
                // A null editable counts as length 0, so the icon is hidden.
                if (editable?.toString()?.length ?: 0 > 0) {
                    iv_delete.visibility = View.VISIBLE
                } else {
                    iv_delete.visibility = View.GONE
                }
            }
            changeButton()
            // Utils.inputHint receives this activity and the edited text after every change.
            Utils.inputHint(this@ForgetActivity, editable)
        }
    }

    /**
     * 检查是都全部填写
     */
    private fun isWriteOk(): Boolean {
        // Checks run in a fixed order and stop at the first failure with its own toast: phone,
        // codeKey, code, password, confirmation, then match.
        if (TextUtils.isEmpty(et_username.text.toString().trim())) {
            showToastDSL(this, R.string.input_phone_number)
            return false
        } else {
            username = et_username.text.toString().trim()
        }
        // A code must have been requested successfully first, even if the user typed a code by
        // hand.
        if (codeKey.isNullOrEmpty()) {
            showToastDSL(this, R.string.please_get_code)
            return false
        }
        if (TextUtils.isEmpty(et_verification_code.text.toString().trim())) {
            showToastDSL(this, R.string.input_verification_code)
            return false
        }
        verificationCode = et_verification_code.text.toString().trim()
        if (!TextUtils.isEmpty(et_pwd.text.toString().trim())) {
            pwd = et_pwd.text.toString().trim()
            if (!TextUtils.isEmpty(et_confirm_pwd.text.toString().trim())) {
                confirmPwd = et_confirm_pwd.text.toString().trim()
            } else {
                showToastDSL(this, R.string.confirm_pwd)
                return false
            }
            if (!TextUtils.isEmpty(et_confirm_pwd.text.toString().trim()) && !TextUtils.isEmpty(et_pwd.text.toString().trim())) {
                // Both values are compared after trimming, so "abc " and "abc" match, while "abc"
                // and "abd" show Incorrect_password.
                if (pwd != confirmPwd) {
                    showToastDSL(this, R.string.Incorrect_password)
                    return false
                }
            }
        } else {
            showToastDSL(this, R.string.input_pwd)
            return false
        }

        return true
    }

    /**
     * 改变按钮样式
     */
    private fun changeButton() {
        // Only the background changes; the finish button stays clickable, and isWriteOk still does
        // the real check.
        if (TextUtils.isEmpty(et_username.text.toString().trim())
                || TextUtils.isEmpty(et_verification_code.text.toString().trim()
                )
                || TextUtils.isEmpty(et_pwd.text.toString().trim()
                )
                || TextUtils.isEmpty(et_confirm_pwd.text.toString().trim()
                )) {
            tv_finish.setBackgroundResource(R.drawable.button_login_normal)
        } else {
            tv_finish.setBackgroundResource(R.drawable.button_login)
        }
    }

    /**
     * 获取手机验证码错误
     */
    private fun initVerificationCode() {
        tv_verification_code.text = getString(R.string.get_code)
        tv_verification_code.isEnabled = true
        tv_verification_code.setTextColor(Color.parseColor("#00923F"))
        // Cancelling the timer stops its ticks, and clearing timeJob lets the next tap start a new
        // countdown.
        timeJob?.cancel()
        timeJob = null
    }

}
