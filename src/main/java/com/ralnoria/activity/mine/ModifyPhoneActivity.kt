/*
 * Lets the user replace the account phone number in two steps: first request an SMS code for the
 * typed number and area code, which stores the returned codeKey, then submit the number, that
 * codeKey and the typed code. Every listed view's click goes through onViewClicked. Validation
 * helpers copy trimmed input into the username, areaCode and verificationCode fields before the
 * network methods read them. timeJob holds the resend countdown and blocks a second code request
 * while it runs. Both requests run on Dispatchers.IO, and their results are applied to the UI
 * afterwards.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.ralnoria.R
import com.ralnoria.activity.login.SelectAreaActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.login.ValidateCodeBean
import com.ralnoria.ext.areaCodeLauncherDSL
import com.ralnoria.ext.getGson
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.startCountDownTimeDSL
import com.ralnoria.util.ContentUtil
import kotlinx.android.synthetic.main.activity_modify_phone.*
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ModifyPhoneActivity : BaseActivity()
{
    /**
     * Non-null only while a resend countdown is running; getVerificationCode returns early while
     * it is set, and the countdown's finish callback and initVerificationCode clear it.
     */
    private var timeJob: Job? = null

    //选择区号后回填
    private val areaLaunch = areaCodeLauncherDSL { tv_area_code.text = it }
    /**
     * Trimmed phone number, captured by isWriteOk or isWriteUsername; both requests send this
     * field rather than rereading the edit text.
     */
    private var username = ""
    /**
     * Holds this default until isWriteUsername or a finish click copies tv_area_code's text into
     * it.
     */
    private var areaCode = "86"
    private var verificationCode = ""
    /**
     * Set only from a successful sendMs response and cleared on a tagged ParseException; isWriteOk
     * refuses to submit while it is null or empty.
     */
    var codeKey: String? = null

    override fun initView() {
        tv_title.text = getString(R.string.update_phone)
    }

    override fun initData() {
    }

    override fun initAction() {
        // Both inputs share one watcher type, so editing either one recomputes the finish button's
        // background.
        et_username.addTextChangedListener(EditTextLinster())
        et_verification_code.addTextChangedListener(EditTextLinster())
        arrayOf(iv_back, ll_area_code, iv_delete, tv_verification_code, tv_finish)
                .forEach { view ->
                    view.setOnClickListener {
                        // Debounced click: hide the keyboard, then dispatch
                        runOnceDSL {
                            runOnceDSL {
                                hideSoftInputDSL()
                                onViewClicked(view)
                            }
                        }
                    }
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_phone
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.iv_delete -> et_username.text.clear()
            // The chosen code comes back through areaLaunch, which writes it into tv_area_code
            // rather than into the areaCode field.
            R.id.ll_area_code -> areaLaunch.launch(Intent(this, SelectAreaActivity::class.java).putExtra("from", 5))
            R.id.tv_finish -> if (isWriteOk()) {
                areaCode = tv_area_code.text.toString()
                modifyPhone()
            }
            R.id.tv_verification_code -> if(isWriteUsername())
            {
                getVerificationCode()
            }
        }
    }

    /**
     * The form sends phone, codeKey and msCode; the response body is parsed as Any and ignored, so
     * only success or failure matters.
     */
    private fun modifyPhone() {
        val map = mutableMapOf<String, Any?>().apply {
            put("phone", username)
            put("codeKey", codeKey)
            put("msCode", verificationCode)
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm("api/user/resetPhone")
                param.addAll(map)
                // Starts true and is set to false only inside the tryAwait error callback; it
                // separates the success path from the failure path after the call returns.
                var tag = true
                log("api/user/resetPhone,\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map))
                param.toParser(object : ResponseParser<Any>() {}).tryAwait { throwable ->
                    tag = false
                    // The error callback runs inside the IO coroutine, so toasts and logout are
                    // posted to Dispatchers.Main.
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (throwable is ParseException) {
                                log(throwable.toString())
                                // A tagged ParseException ends the same way as success: a toast,
                                // then ContentUtil.exitAppLogin.
                                if (throwable.tag) {
                                    showToastDSL(throwable.getMsg())
                                    ContentUtil.exitAppLogin(this@ModifyPhoneActivity)
                                } else {
                                    showToastDSL(throwable.getMsg())
                                    // Only codes 401 and 210 call ApiUrl.exitAppLogin; any other
                                    // code only shows the message.
                                    if (throwable.getCode() == 401 || throwable.getCode() == 210) {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(throwable)
                                showToastDSL(throwable.getMsg())
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so coroutine cancellation still propagates;
                            // every other error is only logged.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                if (tag) {
                    // On success a toast with null is shown, and then the user is logged out
                    // through ContentUtil.exitAppLogin.
                    ioToMain {
                        showToastDSL(null)
                        ContentUtil.exitAppLogin(this@ModifyPhoneActivity)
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
     * The checks run in this order: non-empty phone, then an existing codeKey, then a non-empty
     * code. For example, a filled phone with no code requested fails with please_get_code, even if
     * a code was typed.
     */
    private fun isWriteOk(): Boolean {
        if (!TextUtils.isEmpty(et_username.text.toString().trim())) {
            if (codeKey.isNullOrEmpty()) {
                showToastDSL(R.string.please_get_code)
                return false
            }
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
        return true
    }

    /**
     * This also captures the area code, which getVerificationCode passes to the sendMs request.
     */
    private fun isWriteUsername(): Boolean {
        if (!TextUtils.isEmpty(et_username.text.toString().trim())) {
            username = et_username.text.toString().trim()
            areaCode = tv_area_code.text.toString()
        } else {
            showToastDSL(R.string.input_phone_number)
            return false
        }
        return true
    }

    private fun getVerificationCode() {
        // Only one request can happen per countdown; taps during it do nothing, and the
        // tv_verification_code button is also disabled.
        if (timeJob != null) {
            return
        }
        timeJob = startCountDownTimeDSL(
                this,
                {
                    // The label shows the remaining count, e.g. 59 gives "59S" followed by the
                    // after_resending text.
                    tv_verification_code.text = "${it}S${getString(R.string.after_resending)}"
                    tv_verification_code.setTextColor(Color.parseColor("#FF707070"))
                },
                {
                    tv_verification_code.text = getString(R.string.get_code)
                    tv_verification_code.isEnabled = true
                    tv_verification_code.setTextColor(Color.parseColor("#00923F"))
                    // Clearing the job here lets the next tap request a new code.
                    timeJob = null
                }).also {
            tv_verification_code.isEnabled = false
        }
        getVerificationCode(username, areaCode)
    }

    /**
     * Only the background changes; the button stays clickable, and isWriteOk still validates on
     * click.
     */
    private fun changeButton() {
        if (!TextUtils.isEmpty(et_username.text.toString().trim()) && !TextUtils.isEmpty(et_verification_code.text.toString().trim())) {
            tv_finish.setBackgroundResource(R.drawable.button_submit_info)
        } else {
            tv_finish.setBackgroundResource(R.drawable.button_login_normal)
        }
    }

    private fun getVerificationCode(username: String, areaCode: String) {
        val map = mutableMapOf<String, Any?>().apply {
            put("phone", username)
            put("area_code", areaCode)
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm("api/user/sendMs")
                param.addAll(map)
                var tag = true
                log("api/user/sendMs,\u8bf7\u6c42\u53c2\u6570:" + getGson().toJson(map))
                // result is null when the call fails, so it is read only after checking tag.
                val result = param.toParser(object : ResponseParser<ValidateCodeBean>() {}).tryAwait { throwable ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (throwable is ParseException) {
                                log(throwable.toString())
                                if (throwable.tag) {
                                    throwable.getMsg()
                                    // A tagged success carries no ValidateCodeBean, so no code key comes with it
                                    codeKey = null
                                    showToastDSL(R.string.verification_code_sent_successfully)
                                } else {
                                    showToastDSL(throwable.getMsg())
                                    // Any other code resets the resend button so the user can
                                    // retry at once; 401 and 210 log out instead.
                                    if (throwable.getCode() != 401 && throwable.getCode() != 210) {
                                        initVerificationCode()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(throwable)
                                showToastDSL(throwable.getMsg())
                                // A non-ParseException failure also resets the button.
                                initVerificationCode()
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                if (tag) {
                    ioToMain {
                        // On success the response's codeKey is stored for a later modifyPhone
                        // call.
                        codeKey = result!!.codeKey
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
     * Restores the label, enabled state and color that the countdown's finish callback sets, and
     * also cancels the running countdown so getVerificationCode is no longer blocked.
     */
    private fun initVerificationCode() {
        tv_verification_code.text = getString(R.string.get_code)
        tv_verification_code.isEnabled = true
        tv_verification_code.setTextColor(Color.parseColor("#00923F"))
        timeJob?.cancel()
        timeJob = null
    }

    private inner class EditTextLinster : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        /**
         * Only afterTextChanged does work; it re-evaluates the button after each edit.
         */
        override fun afterTextChanged(editable: Editable) {
            changeButton()
        }
    }
}
