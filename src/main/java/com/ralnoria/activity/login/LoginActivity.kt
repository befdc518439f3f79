/*
 * Runs the password login screen. It checks the phone number and password, posts them with the
 * password MD5-hashed, and on success stores the login state and opens MainActivity. On first
 * launch it shows a consent panel whose text has clickable spans for the two agreement links;
 * accepting it records a flag and only then initializes Umeng. initView runs initLanguage, then
 * initText, then the consent check, then the phone extra, so an incoming phone number replaces a
 * restored username. Switching language saves the typed fields to SpUtil so that initText can put
 * them back the next time initView runs.
 */
package com.ralnoria.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ralnoria.MyApplication
import com.ralnoria.R
import com.ralnoria.activity.MainActivity
import com.ralnoria.activity.web.WebActivity
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.login.LoginBean
import com.ralnoria.ext.areaCodeLauncherDSL
import com.ralnoria.ext.gson
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.loginByThirdPartDSL
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.MD5Utils
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import com.ralnoria.view.ClickableSpanNoUnderline
import com.umeng.socialize.UMShareAPI

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

@Suppress("NAME_SHADOWING")
class LoginActivity : BaseActivity() {

    /**
     * Filled by isWriteOk from the trimmed inputs just before login is called.
     */
    private var username = ""
    private var password = ""
    /**
     * Set only from the third-party login result map and passed on to ContentUtil.wxLgoin.
     */
    private var wxUnionid: String? = ""
    private var uniqid: String? = ""
    private var nickname: String? = ""
    private var head: String? = ""

    //选择区号后回填
    private val areaLaunch = areaCodeLauncherDSL { findViewById<TextView>(R.id.tv_area_code).text = it }

    /**
     * Consent text used when language is "zh". showDialog finds the two titles by the first and
     * second 《》 pairs, so the text must keep exactly those brackets in that order.
     */
    private val yinsiCn =
        "亲，感谢您使用空气卫士，我们依据最新的监督要求展现了《用户协议》和《隐私政策》，里面会向您说明我们的产品使用协议、收集了您哪些隐私以及这些是如何被使用的。希望您审慎阅读，我们将竭诚为您服务。"

    /**
     * English consent text. showDialog splits it on double quotes, so the two titles must be the
     * first two quoted parts and no other quote may come before them.
     */
    private val yinsiEn =
        "Dear, thank you for using AirGuard. We have presented the \"User Agreement\" and \"Privacy Policy\" in accordance with the latest supervision requirements, which will explain to you our product use agreement, what privacy is collected from you and how these are used. I hope you read it carefully and we will serve you wholeheartedly. "

    override fun initView() {
        initLanguage()
        initText()
        // Only dismissDialog writes this flag, so the panel comes back on every start until the
        // user accepts.
        if (!SpUtil.getBoolean("yinsi_flag")) {
            showDialog()
        }
        // Applied after initText, so a phone number passed in the intent replaces any username
        // restored after a language switch.
        var phone = intent.getStringExtra("phone") ?: ""
        if (phone.isNotEmpty()) {
            findViewById<EditText>(R.id.et_username).text = Editable.Factory.getInstance().newEditable(phone)
            // Puts the cursor at the end of the prefilled number.
            findViewById<EditText>(R.id.et_username).setSelection(phone.length)
            findViewById<EditText>(R.id.et_username).clearFocus()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val phone = intent?.getStringExtra("phone") ?: ""
        if (phone.isNotEmpty()) {
            // A password typed for a different number is dropped; sending the same number again
            // keeps it.
            if (phone != findViewById<EditText>(R.id.et_username).text.toString()) {
                findViewById<EditText>(R.id.et_pwd).text.clear()
            }
            findViewById<EditText>(R.id.et_username).text = Editable.Factory.getInstance().newEditable(phone)
            findViewById<EditText>(R.id.et_username).setSelection(phone.length)
            findViewById<EditText>(R.id.et_username).clearFocus()
        }
    }

    /**
     * Builds the consent text as alternating spans: gray plain text, a green clickable first
     * title, gray text, a green clickable second title, then the gray rest. In the Chinese case,
     * for "《A》和《B》" start1 = 0 and end1 = 2; the search from index 3 finds 《 at 1, so start2 = 4
     * and end2 = 6. Each title span runs to end + 1 so that the closing bracket is included.
     */
    private fun showDialog() {
        var start1 = 0
        var end1 = 0
        var start2 = 0
        var end2 = 0
        val s = if (language == "zh") {
            start1 = yinsiCn.indexOf("《")
            end1 = yinsiCn.indexOf("》")
            start2 = yinsiCn.substring(end1 + 1).indexOf("《") + end1 + 1
            end2 = yinsiCn.substring(end1 + 1).indexOf("》") + end1 + 1
            yinsiCn
        } else {
            // Splitting gives [prefix, title1, between, title2, rest], and start1 is the index of
            // the first quote. With a 10-character prefix and a 14-character title, the quotes sit
            // at 10 and 14 + 1 + 10 = 25. A 5-character " and " puts the third quote at 5 + 25 + 1
            // = 31, and end2 = len(title2) + 31 + 1 is the fourth quote.
            var strings = yinsiEn.split("\"")
            start1 = strings[0].length
            end1 = strings[1].length + 1 + start1
            start2 = strings[2].length + end1 + 1
            end2 = strings[3].length + start2 + 1
            yinsiEn
        }
        val spannableString = SpannableString(s)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            start1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The first title opens WebActivity with "form" 0 and the second with "form" 7; the lambda
        // parameters are unused.
        spannableString.setSpan(ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green)) { widget, str ->
            startActivity(Intent(this@LoginActivity, WebActivity::class.java).apply {
                putExtra("form", 0)
            })
        },
            start1,
            end1 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            end1 + 1,
            start2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green)) { widget, str ->
            startActivity(Intent(this@LoginActivity, WebActivity::class.java).apply {
                putExtra("form", 7)
            })
        },
            start2,
            end2 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            end2 + 1,
            s.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.hint).text = spannableString
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // are colored but do nothing.
        findViewById<TextView>(R.id.hint).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps a tapped title from showing a selection background.
        findViewById<TextView>(R.id.hint).highlightColor = ContextCompat.getColor(this, R.color.transparent)
        findViewById<ConstraintLayout>(R.id.hint_layout).visibility = View.VISIBLE
    }

    /**
     * Rebuilds the consent text from R.string.yinsi_string after a language switch and leaves
     * hint_layout's visibility alone. It relies on the movement method and highlight color that
     * showDialog already set on the same view. The hint view is hidden while the spans are
     * replaced and shown again at the end.
     */
    private fun updateDialog() {
        findViewById<TextView>(R.id.hint).visibility = View.INVISIBLE
        var start1 = 0
        var end1 = 0
        var start2 = 0
        var end2 = 0
        var s = getString(R.string.yinsi_string)
        try {
            // The quote layout is tried first. A string with fewer than four quote-separated parts
            // makes strings[1] or strings[3] throw, and the catch then uses the 《》 layout.
            var strings = s.split("\"")
            start1 = strings[0].length
            end1 = strings[1].length + 1 + start1
            start2 = strings[2].length + end1 + 1
            end2 = strings[3].length + start2 + 1
        } catch (e: Exception) {
            // no quoted titles: fall back to the 《》 brackets
            start1 = s.indexOf("《")
            end1 = s.indexOf("》")
            start2 = s.substring(end1 + 1).indexOf("《") + end1 + 1
            end2 = s.substring(end1 + 1).indexOf("》") + end1 + 1
        }
        val spannableString = SpannableString(s)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            start1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green)) { widget, str ->
            startActivity(Intent(this@LoginActivity, WebActivity::class.java).apply {
                putExtra("form", 0)
            })
        },
            start1,
            end1 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            end1 + 1,
            start2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green)) { widget, str ->
            startActivity(Intent(this@LoginActivity, WebActivity::class.java).apply {
                putExtra("form", 7)
            })
        },
            start2,
            end2 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#333333")),
            end2 + 1,
            s.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.hint).text = spannableString
        findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
    }

    /**
     * The only writer of "yinsi_flag" in this class, so within it Umeng is initialized only after
     * the user accepts with btn2.
     */
    private fun dismissDialog() {
        SpUtil.saveBoolean("yinsi_flag", true)
        findViewById<ConstraintLayout>(R.id.hint_layout).visibility = View.GONE
        initUmeng()
    }

    private fun initUmeng() {
        MyApplication.instance.initUmeng()
    }

    override fun initAction() {
        // A user who is already logged in goes straight to MainActivity, and no listeners are
        // attached.
        if (SpUtil.getBoolean("isLogin")) {
            startActivity(Intent(this, MainActivity::class.java))
            return
        }
        // Only the username watcher gets the "name" tag, which makes it toggle the clear icon;
        // both watchers refresh the login button.
        findViewById<EditText>(R.id.et_username).addTextChangedListener(EditTextLinster("name"))
        findViewById<EditText>(R.id.et_pwd).addTextChangedListener(EditTextLinster())

        arrayOf(findViewById<TextView>(R.id.tv_login_language),
            findViewById<TextView>(R.id.tv_login_language2),
            findViewById<TextView>(R.id.tv_login),
            findViewById<TextView>(R.id.tv_xy_label_zh),
            findViewById<TextView>(R.id.tv_xy_label_en),
            findViewById<TextView>(R.id.tv_xy_zh),
            findViewById<TextView>(R.id.tv_xy_en),
            findViewById<TextView>(R.id.tv_forget_pwd),
            findViewById<ImageView>(R.id.iv_delete),
            findViewById<ImageView>(R.id.iv_pwd),
            findViewById<TextView>(R.id.tv_sms_login),
            findViewById<TextView>(R.id.tv_wechat_login),
            findViewById<TextView>(R.id.btn1),
            findViewById<TextView>(R.id.btn2),
            findViewById<TextView>(R.id.tv_ys_zh),
            findViewById<TextView>(R.id.tv_ys_en),
            findViewById<LinearLayout>(R.id.ll_area_code)).forEach { v ->
            v.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        // The keyboard is hidden before the click is handled, so tapping any
                        // listed view dismisses it.
                        hideSoftInputDSL(this@LoginActivity)
                        onViewClicked(v)
                    }
                }
            }
        }
    }


    /**
     * Restores the fields that changeLanguage saved, then blanks the stored values so they are
     * restored only once. changeButton runs last so the button background matches the restored
     * text.
     */
    private fun initText() {
        val etUsername = SpUtil.getString("etUsername")
        val etPwd = SpUtil.getString("etPwd")
        if (etUsername.isNotEmpty()) {
            findViewById<EditText>(R.id.et_username).setText(etUsername)
            clearText("etUsername")
        }
        if (etPwd.isNotEmpty()) {
            findViewById<EditText>(R.id.et_pwd).setText(etPwd)
            clearText("etPwd")
        }
        changeButton()
    }

    @SuppressLint("NonConstantResourceId")
    fun onViewClicked(view: View) {
        when (view.id) {
            // btn1 closes the screen and btn2 accepts the consent panel.
            R.id.btn1 -> {
                finish()
            }
            R.id.btn2 -> {
                dismissDialog()
            }
            // Both toggles switch the language; only tv_login_language2 (type 1) also redraws the
            // consent text.
            R.id.tv_login_language -> {
                changeLanguage(0)
            }
            R.id.tv_login_language2 -> {
                changeLanguage(1)
            }
            // The agreement links open WebActivity without a "form" extra, while the privacy links
            // pass 7, matching the second clickable span.
            R.id.tv_xy_zh, R.id.tv_xy_en -> {
                startActivity(Intent(this, WebActivity::class.java))
            }
            R.id.tv_ys_zh, R.id.tv_ys_en -> {
                startActivity(Intent(this, WebActivity::class.java).apply {
                    putExtra("form", 7)
                })
            }
            // The selected state of these labels acts as the agreement checkbox that isWriteOk
            // requires.
            R.id.tv_xy_label_zh -> {
                findViewById<TextView>(R.id.tv_xy_label_zh).isSelected =
                    !findViewById<TextView>(R.id.tv_xy_label_zh).isSelected
            }
            R.id.tv_xy_label_en -> {
                findViewById<TextView>(R.id.tv_xy_label_en).isSelected =
                    !findViewById<TextView>(R.id.tv_xy_label_en).isSelected
            }
            // login runs only after isWriteOk has checked the input and filled username and
            // password.
            R.id.tv_login -> {
                if (isWriteOk()) login(username, password)
            }
            R.id.tv_wechat_login -> {
                //跳转到微信登录
                loginByWeChat()
            }
            R.id.iv_delete -> {
                findViewById<EditText>(R.id.et_username).text.clear()
            }
            R.id.iv_pwd -> {
                Utils.showOrHide(findViewById<ImageView>(R.id.iv_pwd), findViewById<EditText>(R.id.et_pwd))
            }
            // The trimmed number is passed on so the next screen can prefill it.
            R.id.tv_sms_login -> {
                startActivity(Intent(this, SMSLoginActivity::class.java).apply {
                    putExtra("phone", findViewById<EditText>(R.id.et_username).text.toString().trim())
                })
            }
            // The chosen area code comes back through areaLaunch and is written into tv_area_code.
            R.id.ll_area_code -> areaLaunch.launch(Intent(this, SelectAreaActivity::class.java).putExtra("from", 0))
            R.id.tv_forget_pwd -> {
                startActivity(Intent(this, ForgetActivity::class.java).apply {
                    putExtra("phone", findViewById<EditText>(R.id.et_username).text.toString().trim())
                })
            }
        }
    }

    private fun clearText(key: String) {
        SpUtil.saveString(key, "")
    }

    /**
     * Saves the non-empty trimmed fields for initText to restore, then flips the language: "en"
     * becomes "zh" and anything else becomes "en". The toggle labels always name the other
     * language.
     */
    private fun changeLanguage(type: Int) {
        var et_username = findViewById<EditText>(R.id.et_username).text.toString().trim()
        if (et_username.isNotEmpty()) {
            SpUtil.saveString("etUsername", et_username)
        }
        var et_pwd = findViewById<EditText>(R.id.et_pwd).text.toString().trim()
        if (et_pwd.isNotEmpty()) {
            SpUtil.saveString("etPwd", et_pwd)
        }
        if (language == "en") {
            Utils.changeLanguage(this, 0, "zh", "CN")
            SpUtil.saveString("locale_language", "zh")
            findViewById<TextView>(R.id.tv_login_language).text = "English"
            findViewById<TextView>(R.id.tv_login_language2).text = "English"
            if (type == 1) {
                updateDialog()
            }
        } else {
            Utils.changeLanguage(this, 0, "en", "US")
            SpUtil.saveString("locale_language", "en")
            findViewById<TextView>(R.id.tv_login_language).text = "中文"
            findViewById<TextView>(R.id.tv_login_language2).text = "中文"
            if (type == 1) {
                updateDialog()
            }
        }
    }

    private fun loginByWeChat() {
        // Code 1 copies unionid, openid, name and iconurl from the result map and passes them to
        // ContentUtil.wxLgoin. Code 2 shows the stack trace as a toast, and other codes are
        // ignored.
        loginByThirdPartDSL { code, _, map, throwable ->
            when (code) {
                1 -> {
                    //授权+获取用户个人信息成功
                    wxUnionid = map!!["unionid"]
                    uniqid = map["openid"]
                    nickname = map["name"]
                    head = map["iconurl"]
                    ContentUtil.wxLgoin(this,
                        wxUnionid?.toString(),
                        uniqid?.toString(),
                        nickname?.toString(),
                        head?.toString())

                }
                2 -> {
                    //授权失败
                    showToastDSL(Log.getStackTraceString(throwable))
                }
            }
        }
    }

    /**
     * Shows the agreement row for the current language and labels the toggles with the other
     * language.
     */
    private fun initLanguage() {
        if (language == "zh") {
            //中文
            findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_us_agreement).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_login_language).text = "English"
            findViewById<TextView>(R.id.tv_login_language2).text = "English"
        } else {
            //英文
            findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_us_agreement).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_login_language).text = "中文"
            findViewById<TextView>(R.id.tv_login_language2).text = "中文"
        }
    }

    /**
     * Checks the phone number, then the password, then agreement, toasting the first failure and
     * returning false. username and password are assigned as each check passes, so they can
     * already hold new values when a later check fails.
     */
    private fun isWriteOk(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_username).text.toString().trim())) {
            showToastDSL(R.string.input_phone_number)
            return false
        } else {
            username = findViewById<EditText>(R.id.et_username).text.toString().trim()
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_pwd).text.toString().trim())) {
            showToastDSL(R.string.input_pwd)
            return false
        } else {
            password = findViewById<EditText>(R.id.et_pwd).text.toString().trim()
        }
        // Either label's selected state counts as agreement.
        if (!findViewById<TextView>(R.id.tv_xy_label_zh).isSelected && !findViewById<TextView>(R.id.tv_xy_label_en).isSelected) {
            showToastDSL(R.string.read_and_agree_agreement)
            return false
        }
        return true
    }

    /**
     * Watches an EditText. Tag "name" adds clear-icon handling; any other value, including the
     * default "tag", only refreshes the button and calls Utils.inputHint.
     */
    private inner class EditTextLinster(private val tag: String = "tag") : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (tag == "name") {
                if ((s?.toString() ?: "").isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                }
            }
            changeButton()
            Utils.inputHint(this@LoginActivity, s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Highlights the login button only when both trimmed fields are non-empty. This is only
     * visual, because isWriteOk does the checks that gate login.
     */
    private fun changeButton() {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_username).text.toString().trim()) && !TextUtils.isEmpty(
                findViewById<EditText>(R.id.et_pwd).text.toString().trim()
            )
        ) {
            findViewById<TextView>(R.id.tv_login).setBackgroundResource(R.drawable.button_login)
        } else {
            findViewById<TextView>(R.id.tv_login).setBackgroundResource(R.drawable.button_login_normal)
        }
    }

    /**
     * Posts the phone number and the MD5-hashed password as a form on an IO coroutine and switches
     * to the main thread for UI work. The waiting dialog shown here is closed through common on
     * every path except error codes 401 and 210.
     */
    fun login(username: String, password: String) {
        val map = mutableMapOf(
            "phone" to username,
            "password" to MD5Utils.md5Decode32(password)
        )
        showWaiting()
        val url = "api/user/passwordLogin"
        val common: () -> Unit = { dismissWaiting() }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // cleared when the request fails, so the success path is skipped
                var tag = true
                log("$url,请求参数:${gson.toJson(map)}")
                // The failure lambda starts its own main-thread coroutine, so error handling and
                // toasts happen there rather than in this block.
                val result = param.toParser(object : ResponseParser<LoginBean>() {}).tryAwait { throwable ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (throwable is ParseException) {
                                log(throwable.toString())
                                // A ParseException with tag set is still treated as a login:
                                // loginResult gets null, so token and Alias are saved from a null
                                // bean.
                                if (throwable.tag) {
                                    loginResult(null)
                                    common()
                                } else {
                                    showToastDSL(throwable.msg)
                                    // For codes 401 and 210 the waiting dialog is not dismissed
                                    // here, and ApiUrl.exitAppLogin runs instead.
                                    if (throwable.code != 401 && throwable.code != 210) {
                                        common()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(throwable)
                                showToastDSL(throwable.msg)
                                common()
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so the coroutine still cancels instead of
                            // being logged as an error.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                if (tag) {
                    // The successful result is moved to the main thread before SpUtil is written
                    // and MainActivity is started.
                    ioToMain {
                        loginResult(result)
                        common()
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
      * Setting "isLogin" makes initAction skip straight to MainActivity on later starts, and
      * finish closes the login screen after MainActivity is started.
      */
     private fun loginResult(bean: LoginBean?) {
        SpUtil.saveBoolean("isLogin", true)
        SpUtil.saveString("token", bean?.token)
        SpUtil.saveString("Alias", bean?.alias)
        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        //清除微信等第三方平台回调监听
        UMShareAPI.get(this).release()
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }
}
