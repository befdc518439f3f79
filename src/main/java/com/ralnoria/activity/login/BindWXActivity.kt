/*
 * Binds the identity carried in the wx_unionid and uniqid intent extras to a phone-number account,
 * using an SMS verification code. initData reads the extras, initView registers the area-code
 * picker result, and initAction routes every click through onViewClicked. The validators
 * isWriteUsername and isWriteOk copy the input text into the username, areaCode and
 * verificationCode fields, and the two request methods then read those fields, so validation must
 * run first. A successful bind stores the login state in SpUtil, opens MainActivity and finishes
 * this screen.
 */
package com.ralnoria.activity.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.login.LoginBean
import com.ralnoria.ext.getGson
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.startCountDownTimeDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_bind_wx.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * 绑定微信页
 */
class BindWXActivity : BaseActivity() {

    /**
     * Each of these is null if its intent extra is missing; only wxUnionid and uniqid go into the
     * bind request body.
     */
    private var wxUnionid: String? = null
    private var uniqid: String? = null
    private var head: String? = null
    private var nickname: String? = null
    /**
     * Assigned in initView, which has to happen before ll_area_code can be clicked, because
     * launching it before assignment throws.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    /**
     * Set from the picker result and re-read from tv_area_code before each request, so the request
     * uses whatever the label shows.
     */
    private var areaCode: String = ""
    private var username = ""
    /**
     * Stays null until isWriteOk accepts a non-blank code.
     */
    private var verificationCode: String? = null
    /**
     * Non-null while a resend countdown runs; getVerificationCode returns early while it is set,
     * and the countdown's finish callback or initVerificationCode clears it.
     */
    private var timeJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_wx
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        wxUnionid = intent.getStringExtra("wx_unionid")
        uniqid = intent.getStringExtra("uniqid")
        head = intent.getStringExtra("head")
        nickname = intent.getStringExtra("nickname")
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // If the picker closes without data, the previous area code stays; a result without a
            // "code" extra becomes the text "0".
            if (it.data != null) {
                areaCode = it.data!!.getIntExtra("code", 0).toString()
                tv_area_code.text = areaCode
            }
        }
    }

    /**
     * 初始化事件
     */
    override fun initAction() {
        // Only the username watcher gets "name", which toggles the delete icon; both watchers
        // refresh the login button.
        et_username.addTextChangedListener(EditTextLinster("name"))
        et_verification_code.addTextChangedListener(EditTextLinster())
        val views = arrayOf(ll_area_code, iv_delete, tv_verification_code, tv_login)
        for (view in views) {
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        // The soft keyboard is hidden before the click is dispatched.
                        hideSoftInputDSL()
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_delete -> {
                et_username.text.clear()
            }
            R.id.ll_area_code -> {
                // The chosen code comes back through the callback registered in initView.
                launch.launch(Intent(this, SelectAreaActivity::class.java).putExtra("from", 4))
            }
            R.id.tv_verification_code -> {
                // isWriteUsername fills username and areaCode, which the SMS request reads.
                if (isWriteUsername()) {
                    getVerificationCode()
                }
            }
            R.id.tv_login -> {
                if (isWriteOk()) {
                    // Taken from the label rather than the field, so it matches what the user sees
                    // even if the picker was never opened.
                    areaCode = tv_area_code.text.toString()
                    bindWX(username, areaCode, verificationCode)
                }
            }
        }
    }

    /**
     * 绑定微信登录
     */
    private fun bindWX(username: String, areaCode: String, verificationCode: String?) {
        val ps: MutableMap<String, String?> = mutableMapOf()
        ps["phone"] = username
        ps["area_code"] = areaCode
        ps["code"] = verificationCode
        ps["uniqid"] = uniqid
        ps["wx_unionid"] = wxUnionid
        showWaiting()
        // Only dismisses the waiting dialog; the 401 and 210 paths below call ApiUrl.exitAppLogin
        // instead of this.
        val fail: (Int, String) -> Unit = { _, _ ->
            dismissWaiting()
        }
        val url = "api/handle/bindUserAccount"
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postBody(url)
                    .setBody(getGson().toJson(ps), "application/json; charset=utf-8".toMediaType())
                // Stays true unless tryAwait's error callback runs, and the success block below
                // depends on it.
                var tag = true
                // the verification code is kept out of the log
                log("$url,请求参数:" + getGson().toJson(ps.filterKeys { it != "code" }))
                // The lambda runs only on failure; it hops to Main because it touches views and
                // starts activities.
                val bean = param.toParser(object : ResponseParser<LoginBean>() {}).tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                // Unlike the normal success path, this branch saves only isLogin,
                                // with no token or alias.
                                if (it.tag) {
                                    // a tagged ParseException still counts as success
                                    dismissWaiting()
                                    SpUtil.saveBoolean("isLogin", true)
                                    startActivity(Intent(this@BindWXActivity, MainActivity::class.java))
                                    finish()
                                } else {
                                    showToastDSL(it.msg)
                                    if (it.code != 401 && it.code != 210) {
                                        fail(it.code, it.msg)
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.msg)
                                fail(it.code, it.msg)
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the coroutine still ends as cancelled
                            // instead of being logged as an error.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                // bean may still be null, so token and alias are saved with safe calls; finish()
                // keeps the user from navigating back to this screen.
                if (tag) {
                    ioToMain {
                        dismissWaiting()
                        SpUtil.saveString("token", bean?.token)
                        SpUtil.saveString("Alias", bean?.alias)
                        SpUtil.saveBoolean("isLogin", true)
                        startActivity(Intent(this@BindWXActivity, MainActivity::class.java))
                        finish()
                    }
                }
            } catch (e: Exception) {
                // Covers building the request and anything thrown before the error callback takes
                // over.
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
    }

    /**
     * 判断是否输入正确
     */
    private fun isWriteOk(): Boolean {
        // Trimmed text is checked, so whitespace-only input counts as empty; username is saved
        // even when the code check then fails.
        if (TextUtils.isEmpty(et_username.text.toString().trim())) {
            showToastDSL(R.string.input_phone_number)
            return false
        }
        username = et_username.text.toString().trim()
        if (TextUtils.isEmpty(et_verification_code.text.toString().trim())) {
            showToastDSL(R.string.input_verification_code)
            return false
        }
        verificationCode = et_verification_code.text.toString().trim()
        return true
    }

    /**
     * 判断是否输入用户名
     */
    private fun isWriteUsername(): Boolean {
        if (TextUtils.isEmpty(et_username.text.toString().trim())) {
            showToastDSL(R.string.input_phone_number)
            return false
        }
        username = et_username.text.toString().trim()
        // The area code is captured here because the SMS request takes it as a parameter.
        areaCode = tv_area_code.text.toString()
        return true
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode() {
        // A second tap during a running countdown sends no new request.
        if (timeJob != null){
            return
        }
        // The first lambda runs on each tick: for a tick value of 59 the label becomes "59S"
        // followed by the after_resending text. The second lambda restores the button and clears
        // timeJob when the countdown ends.
        timeJob = startCountDownTimeDSL({ it ->
            tv_verification_code.text = it.toString() + "S" + getString(R.string.after_resending)
            tv_verification_code.setTextColor(Color.parseColor("#FF707070"))
        }, {
            tv_verification_code.text = getString(R.string.get_code)
            tv_verification_code.isEnabled = true
            tv_verification_code.setTextColor(Color.parseColor("#00923F"))
            timeJob = null
        })

        // The button is disabled and the countdown starts before the request result is known; on
        // failure, initVerificationCode undoes both.
        tv_verification_code.isEnabled = false
        getVerificationCode(username, areaCode)
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode(username: String, areaCode: String) {
        val ps: MutableMap<String, String?> = mutableMapOf()
        ps["phone"] = username
        ps["area_code"] = areaCode
        // On a failure other than 401 or 210, the resend button is reset right away instead of
        // waiting for the countdown.
        val fail: (Int, String) -> Unit = { _, _ ->
            initVerificationCode()
        }
        val url = "api/user/sendMs"
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postBody(url)
                    .setBody(getGson().toJson(ps), "application/json; charset=utf-8".toMediaType())
                var tag = true
                // This request body holds only phone and area code, so it is logged in full.
                log("$url,请求参数:" + getGson().toJson(ps))
                param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                if (it.tag) {
                                    // a tagged ParseException still counts as success
                                    showToastDSL(R.string.verification_code_sent_successfully)
                                } else {
                                    showToastDSL(it.msg)
                                    if (it.code != 401 && it.code != 210) {
                                        fail(it.code, it.msg)
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.msg)
                                fail(it.code, it.msg)
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                // Reached only when no error callback ran; the response body is not used.
                if (tag) {
                    ioToMain {
                        showToastDSL(R.string.verification_code_sent_successfully)
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                log(e)
            }
        }
    }

    /**
     * The watcher's tag picks its behaviour: "name" also manages the delete icon, and any other
     * value only refreshes the button.
     */
    private inner class EditTextLinster(private val tag: String = "tag") : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            if (tag == "name") {
                val s = editable?.toString() ?: ""
                if (s.isNotEmpty()) {
                    iv_delete.visibility = View.VISIBLE
                } else {
                    iv_delete.visibility = View.GONE
                }
            }
            // Runs on every edit to either field, so the button background always reflects both
            // fields.
            changeButton()
            Utils.inputHint(this@BindWXActivity, editable)
        }
    }

    /**
     * 登录按键收到背景
     */
    private fun changeButton() {
        // Only the background changes; the button stays clickable, and isWriteOk still checks both
        // fields on click.
        if (!TextUtils.isEmpty(et_username.text.toString().trim()) && !TextUtils.isEmpty(
                et_verification_code.text
                    .toString().trim()
            )
        ) {
            tv_login.setBackgroundResource(R.drawable.button_login)
        } else {
            tv_login.setBackgroundResource(R.drawable.button_login_normal)
        }
    }


    /**
     * Cancelling and clearing timeJob stops the pending finish callback and lets the next tap
     * start a new countdown.
     */
    private fun initVerificationCode() {
        tv_verification_code.text = getString(R.string.get_code)
        tv_verification_code.isEnabled = true
        tv_verification_code.setTextColor(Color.parseColor("#00923F"))
        timeJob?.cancel()
        timeJob = null
    }
}
