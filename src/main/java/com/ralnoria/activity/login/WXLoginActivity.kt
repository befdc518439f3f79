/*
 * Runs sign-up and login for a user who arrives with WeChat identity extras: the user enters a
 * phone number, an SMS code and a password twice, and the screen posts these with the extras to a
 * register endpoint. initData must run first, because loginByWX sends the head, nickname, uniqid
 * and wx_unionid fields it reads from the intent. Input flows from the edit texts into the fields
 * through isWriteOk or isWriteUsername, and each network call then receives those fields. Both
 * requests run in GlobalScope on the IO dispatcher and move back to the main thread for toasts and
 * navigation. The code button's countdown is shared state held in timeJob.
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
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.login.LoginBean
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

import kotlinx.android.synthetic.main.activity_wxlogin.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class WXLoginActivity : BaseActivity() {

    private var areaCode = ""
    private var username = ""
    private var verificationCode = ""
    private var pwd = ""
    private var confirmPwd = ""
    /**
     * These four values stay null when the starting intent lacks the matching extra, and are sent
     * as they are.
     */
    private var wxUnionid: String? = null
    private var uniqid: String? = null
    private var head: String? = null
    private var nickname: String? = null
    /**
     * Holds the running resend countdown; while it is non-null, getVerificationCode refuses to
     * start another request.
     */
    private var timeJob: Job? = null

    //选择区号后回填
    private val areaLaunch = areaCodeLauncherDSL { tv_area_code.text = it }

    override fun initView() {}
    override fun getLayoutId(): Int = R.layout.activity_wxlogin
    override fun initData() {
        wxUnionid = intent.getStringExtra("wx_unionid")
        uniqid = intent.getStringExtra("uniqid")
        head = intent.getStringExtra("head")
        nickname = intent.getStringExtra("nickname")
    }

    /**
     * All four fields share the same kind of watcher, so the login button's look is recomputed
     * after any edit.
     */
    override fun initAction() {
        et_username.addTextChangedListener(EditTextLinster())
        et_verification_code.addTextChangedListener(EditTextLinster())
        et_pwd.addTextChangedListener(EditTextLinster())
        et_confirm_pwd.addTextChangedListener(EditTextLinster())
        with(listOf(
            ll_area_code, iv_delete, tv_verification_code, tv_login, tv_xy_label, tv_xy, iv_pwd,
            iv_confirm_pwd
        )) {
            // map is used only to attach listeners and its result is discarded; every click hides
            // the soft keyboard before being dispatched by view id.
            map {
                it.setOnClickListener {
                    runOnceDSL {
                        runOnceDSL {
                            this@WXLoginActivity.hideSoftInputDSL()
                            onViewClicked(it)
                        }
                    }
                }

            }
        }
    }

    private fun onViewClicked(v: View) {
        when (v.id) {
            // Toggles whether the confirmation field shows its text; iv_pwd below does the same
            // for the first password field.
            R.id.iv_confirm_pwd -> Utils.showOrHide(iv_confirm_pwd, et_confirm_pwd)
            R.id.iv_pwd -> Utils.showOrHide(iv_pwd, et_pwd)
            R.id.tv_verification_code -> {
                // Only requests a code once a phone number is present, which also stores the
                // number and area code for the request.
                if (isWriteUsername()) getVerificationCode()
            }
            R.id.iv_delete -> et_username.text.clear()
            R.id.ll_area_code -> areaLaunch.launch(Intent(this, SelectAreaActivity::class.java).putExtra("from", 3))
            R.id.tv_xy -> {
                startActivity(Intent(this, WebActivity::class.java))
            }
            R.id.tv_xy_label -> {
                // The selected state of the agreement label is the only record of consent, and
                // isWriteOk checks it.
                tv_xy_label.isSelected = !tv_xy_label.isSelected
            }
            R.id.tv_login -> {
                // isWriteOk re-reads the raw passwords into pwd and confirmPwd on every tap. The
                // hashing below therefore never hashes an already hashed value when the user taps
                // again after a failure.
                if (!isWriteOk()) return
                areaCode = tv_area_code.text.toString()
                // The fields are overwritten with MD5Utils.md5Decode32 of themselves, so only that
                // value leaves the device.
                pwd = MD5Utils.md5Decode32(pwd)
                confirmPwd = MD5Utils.md5Decode32(confirmPwd)
                loginByWX(username, verificationCode, areaCode, pwd, confirmPwd)
            }
        }
    }

    private fun loginByWX(
        username: String,
        verificationCode: String,
        areaCode: String,
        pwd: String,
        confirmPwd: String
    ) {
        // Phone, password, code and area code come from the arguments. The WeChat values come from
        // fields set in initData and may be null.
        val params = mutableMapOf("head" to head, "nickname" to nickname, "phone" to username, "password" to pwd,
            "repassword" to confirmPwd, "area_code" to areaCode, "code" to verificationCode,
            "uniqid" to uniqid, "wx_unionid" to wxUnionid)
        val url = "api/handle/otherRegister"
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postBody(url)
                    .setBody(getGson().toJson(params), "application/json; charset=utf-8".toMediaType())
                // Cleared by the error callback so the success path is skipped
                var tag = true
                log(url)
                // bean is used only when the error callback has not run.
                val bean = param.toParser(object : ResponseParser<LoginBean>() {}).tryAwait { e ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (e is ParseException) {
                                log(e.toString())
                                if (e.tag) {
                                    // The server reported success through the exception
                                    startActivity(Intent(this@WXLoginActivity, MainActivity::class.java))
                                    finish()
                                } else {
                                    showToastDSL(e.getMsg())
                                    // Codes 401 and 210 additionally trigger ApiUrl.exitAppLogin
                                    // after the message is shown.
                                    if (e.getCode() == 401 || e.getCode() == 210) {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(e)
                                showToastDSL(e.getMsg())
                            }
                        } catch (ex: Exception) {
                            // Rethrowing cancellation keeps coroutine cancellation working instead
                            // of letting the log call swallow it.
                            if (ex is CancellationException) throw ex
                            log(ex)
                        }
                    }
                }
                // The response fields are saved before MainActivity starts, so they are already
                // stored when it opens.
                if (tag) {
                    ioToMain {
                        // 注册后即登录
                        SpUtil.saveString("token", bean?.token)
                        SpUtil.saveString("Alias", bean?.alias)
                        SpUtil.saveBoolean("isLogin", true)
                        startActivity(Intent(this@WXLoginActivity, MainActivity::class.java))
                        finish()
                    }
                }
            } catch (ex: Exception) {
                if (ex is CancellationException) throw ex
                log(ex)
            }
        }

    }

    /**
     * 校验用户输入内容
     */
    private fun isWriteOk(): Boolean {
        // Each check trims the field, stores the value and stops at the first empty one, so only
        // one toast is shown per tap. The order is phone, code, password, confirmation, then
        // agreement.
        if (!TextUtils.isEmpty(et_username.text.toString().trim())) {
            username = et_username.text.toString().trim()
        } else {
            showToastDSL(R.string.input_phone_number)
            return false
        }
        if (!TextUtils.isEmpty(et_verification_code.text.toString().trim())) {
            verificationCode = et_verification_code.text.toString().trim()
        } else {
            showToastDSL(R.string.input_verification_code)
            return false
        }
        if (!TextUtils.isEmpty(et_pwd.text.toString().trim())) {
            pwd = et_pwd.text.toString().trim()
        } else {
            showToastDSL(R.string.input_pwd)
            return false
        }
        if (!TextUtils.isEmpty(et_confirm_pwd.text.toString().trim())) {
            confirmPwd = et_confirm_pwd.text.toString().trim()
        } else {
            showToastDSL(R.string.confirm_pwd)
            return false
        }
        if (!tv_xy_label.isSelected) {
            showToastDSL(R.string.read_and_agree_agreement)
            return false
        }
        if (!TextUtils.isEmpty(et_confirm_pwd.text.toString().trim()) && !TextUtils.isEmpty(et_pwd.text.toString().trim())) {
            // The trimmed values are compared, so "abc" and "abc " count as equal. A mismatch is
            // caught here, before any hashing, because this comparison uses the plain text.
            if (pwd != confirmPwd) {
                showToastDSL(R.string.Incorrect_password)
                return false
            }
        }
        return true
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode() {
        // A repeated tap during the countdown does nothing, so only one code request is made per
        // countdown.
        if (timeJob != null) return
        timeJob = startCountDownTimeDSL({
            // The tick value is shown with an "S" suffix and the resend label; for example, a tick
            // of 59 gives "59S" followed by the after_resending string.
            tv_verification_code.text = it.toString() + "S" + getString(R.string.after_resending)
            tv_verification_code.setTextColor(Color.parseColor("#FF707070"))
        }, {
            tv_verification_code.text = getString(R.string.get_code)
            tv_verification_code.setEnabled(true)
            tv_verification_code.setTextColor(Color.parseColor("#00923F"))
            // Clearing the job when the countdown finishes lets the guard above accept the next
            // tap.
            timeJob = null
        })
        // The button stays disabled until the countdown ends or initVerificationCode re-enables it
        // after a failed send.
        tv_verification_code.setEnabled(false)
        // username and areaCode were filled by isWriteUsername just before this call.
        getVerificationCode(username, areaCode)
    }

    /**
     * 检验手机号
     */
    private fun isWriteUsername(): Boolean {
        if (!TextUtils.isEmpty(et_username.text.toString().trim())) {
            username = et_username.text.toString().trim()
            // The area code is captured together with the number, so the SMS is sent for whatever
            // code the label shows now.
            areaCode = tv_area_code.text.toString()
            return true
        } else {
            showToastDSL(R.string.input_phone_number)
            return false
        }
    }

    /**
     * The background switches to the active style once both phone and code are non-empty; the
     * password fields play no part. It only changes the look, because the click is always handled.
     */
    private fun changeButton() {
        if (!TextUtils.isEmpty(et_username.text.toString().trim()) && !TextUtils.isEmpty(
                et_verification_code.text.toString().trim()
            )
        ) {
            tv_login.setBackgroundResource(R.drawable.button_login)
        } else {
            tv_login.setBackgroundResource(R.drawable.button_login_normal)
        }
    }

    /**
     * The watcher ignores which field changed, because changeButton reads all the fields it needs
     * directly.
     */
    private inner class EditTextLinster : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
        override fun afterTextChanged(s: Editable?) {
            changeButton()
            Utils.inputHint(this@WXLoginActivity, s)
        }
    }

    private fun getVerificationCode(username: String, areaCode: String) {
        val params = mutableMapOf("phone" to username, "area_code" to areaCode)
        val url = "api/user/sendMs"
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postBody(url)
                    .setBody(getGson().toJson(params), "application/json; charset=utf-8".toMediaType())
                // Cleared by the error callback so the success path is skipped
                var tag = true
                log(url + ",请求参数:" + getGson().toJson(params))
                // The response body is parsed as Any and discarded; only success or failure
                // matters.
                param.toParser(object : ResponseParser<Any>() {}).tryAwait { e ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (e is ParseException) {
                                log(e.toString())
                                if (e.tag) {
                                    // The server reported success through the exception
                                    showToastDSL(R.string.verification_code_sent_successfully)
                                } else {
                                    showToastDSL(e.getMsg())
                                    // For ordinary failures the send button is reset so the user
                                    // can retry at once. For 401 or 210, exitAppLogin runs instead
                                    // and the countdown is left running.
                                    if (e.getCode() != 401 && e.getCode() != 210) {
                                        initVerificationCode()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(e)
                                showToastDSL(e.getMsg())
                                // Failures that are not a ParseException also reset the button.
                                initVerificationCode()
                            }
                        } catch (ex: Exception) {
                            if (ex is CancellationException) throw ex
                            log(ex)
                        }
                    }
                }
                if (tag) {
                    ioToMain {
                        showToastDSL(R.string.verification_code_sent_successfully)
                    }
                }
            } catch (ex: Exception) {
                if (ex is CancellationException) throw ex
                log(ex)
            }
        }
    }

    /**
     * Restores the code button to its idle text, color and enabled state, then cancels and clears
     * timeJob so a new request can start.
     */
    private fun initVerificationCode() {
        tv_verification_code.text = getString(R.string.get_code)
        tv_verification_code.setEnabled(true)
        tv_verification_code.setTextColor(Color.parseColor("#00923F"))
        timeJob?.cancel()
        timeJob = null
    }
}
