/*
 * Runs the phone-and-SMS-code login screen. On start it restores saved input and language labels,
 * shows the privacy notice until it has been accepted once, and sends every tappable view through
 * ClickRunOnceListener into onViewClicked. Requesting a code starts a countdown and posts the
 * phone and area code to api/user/sendMs; the returned codeKey is kept, and isWriteOk will not
 * allow a login until it exists. Login posts phone, code and codeKey to api/user/phoneLogin,
 * stores the token and alias, and routes by isPerfect. Both requests go through two near-identical
 * suspend helpers that run on GlobalScope's IO dispatcher and report errors through callbacks
 * launched on the main dispatcher.
 */
package com.ralnoria.activity.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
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
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.login.LoginBean
import com.ralnoria.bean.login.ValidateCodeBean
import com.ralnoria.ext.areaCodeLauncherDSL
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.loginByThirdPartDSL
import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.startCountDownTimeDSL
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import com.ralnoria.view.ClickableSpanNoUnderline
import com.umeng.socialize.UMShareAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

/**
 * GlobalScope is a delicate coroutine API, so this opt-in lets loginBySms, getVerificationCode and
 * the post helpers launch on it without a warning.
 */
@OptIn(DelicateCoroutinesApi::class)
class SMSLoginActivity : BaseActivity() {

    /**
     * Non-null only while a resend countdown is running. getVerificationCode returns early while
     * it is set, and onFinish or initVerificationCode sets it back to null so that another code
     * can be requested.
     */
    private var timeJob: Job? = null//倒计时任务

    //选择区号后回填
    private val areaLaunch = areaCodeLauncherDSL { findViewById<TextView>(R.id.tv_area_code).text = it }


    /**
     * areaCode, username and verificationCode are snapshots of the inputs taken by isWriteUsername
     * and isWriteOk. The request methods read these fields, not the views.
     */
    private var areaCode = ""//区号
    private var username = ""//用户名
    private var verificationCode = ""//验证码
    /**
     * Filled from the sendMs response. isWriteOk refuses to log in while it is null or empty, and
     * loginBySms sends it as codeKey next to the typed code.
     */
    var codeKey: String? = null//取验证码为做登录传递的验证码标识

    //微信登陆需要的参数
    private var wxUnionid: String? = ""
    private var uniqid: String? = ""
    private var nickname: String? = ""
    private var head: String? = ""

    /**
     * Notice text used when the language is zh. showDialog finds the two links from the first 《
     * and 》 and the next pair after them, so this text needs two such pairs.
     */
    private val yinsiCn =
        "亲，感谢您使用空气卫士，我们依据最新的监督要求展现了《用户协议》和《隐私政策》，里面会向您说明我们的产品使用协议、收集了您哪些隐私以及这些是如何被使用的。希望您审慎阅读，我们将竭诚为您服务。"
    /**
     * English notice text. showDialog splits it on double quotes and reads the first four pieces,
     * so it must keep at least four quote characters or the index lookup throws.
     */
    private val yinsiEn =
        "Dear, thank you for using AirGuard. We have presented the \"User Agreement\" and \"Privacy Policy\" in accordance with the latest supervision requirements, which will explain to you our product use agreement, what privacy is collected from you and how these are used. I hope you read it carefully and we will serve you wholeheartedly. "

    /**
     * Runs setup in a fixed order: language labels, then restored input, then the notice if it has
     * not been accepted, then click wiring and any phone number passed in the intent. A non-empty
     * phone extra overwrites a restored username.
     */
    override fun initView() {
        //初始化语言配置
        initLanguage()
        initText()

        // yinsi_flag is only written true by dismissDialog, so the notice appears on every start
        // until the agree button is tapped.
        if (!SpUtil.getBoolean("yinsi_flag")) {
            showDialog()
        }

        // Each view here gets its own ClickRunOnceListener, which passes that view to
        // onViewClicked. A view left out of this array has no click handling here, even if
        // onViewClicked has a branch for its id.
        val views = arrayOf<View>(
            findViewById(R.id.tv_login_language),
            findViewById(R.id.tv_login_language2),
            findViewById(R.id.tv_verification_code),//获取验证码
            findViewById(R.id.tv_login),//登录
            findViewById(R.id.iv_delete),//清空账号
            findViewById(R.id.tv_xy_label),//勾选协议
            findViewById(R.id.tv_xy_label_zh),//勾选协议
            findViewById(R.id.tv_pwd_login),
            findViewById(R.id.tv_xy),
            findViewById(R.id.tv_xy_zh),
            findViewById(R.id.tv_wx_login),
            findViewById(R.id.btn1),
            findViewById(R.id.btn2),
            findViewById(R.id.tv_ys),
            findViewById(R.id.tv_ys_zh),
            findViewById(R.id.ll_area_code)//选择区号
        )

        for (view in views)
            view.setOnClickListener(
                ClickRunOnceListener(
                    view, this@SMSLoginActivity
                )
            )

        // A non-empty phone extra fills the username box, moves the cursor to its end and drops
        // focus. A missing or empty extra leaves the box as it was.
        intent.getStringExtra("phone")?.let {
            if (it.isNotEmpty()) {
                findViewById<EditText>(R.id.et_username)
                    .text = Editable.Factory.getInstance().newEditable(it)
                findViewById<EditText>(R.id.et_username).setSelection(it.length)
                findViewById<EditText>(R.id.et_username).clearFocus()
            }
        }
    }

    /**
     * Does the same phone fill as initView, for when an existing instance of this activity
     * receives a new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra("phone")?.let {
            if (it.isNotEmpty()) {
                findViewById<EditText>(R.id.et_username)
                    .text = Editable.Factory.getInstance().newEditable(it)
                findViewById<EditText>(R.id.et_username).setSelection(it.length)
                findViewById<EditText>(R.id.et_username).clearFocus()
            }
        }
    }

    /**
     * Builds the notice text from #333333 plain runs and two clickable links in R.color.green,
     * puts it into the hint TextView and shows hint_layout. index0..index1 bound the first link
     * and index2..index3 the second; each index is the position of a bracket or quote.
     */
    private fun showDialog() {
        var index0: Int
        var index1: Int
        var index2: Int
        var index3: Int
        val string: String
        // Example for the Chinese path with the text ab《c》d《e》: index0 is 2 and index1 is 4. The
        // rest after index1 is d《e》, so index2 is 1+4+1 = 6 and index3 is 3+4+1 = 8. The links
        // then cover [2,5) and [6,9).
        if (getLanguage() == "zh") {
            string = yinsiCn
            index0 = string.indexOf("《")
            index1 = string.indexOf("》")
            val string1 = string.substring(index1 + 1)
            index2 = string1.indexOf("《") + index1 + 1
            index3 = string1.indexOf("》") + index1 + 1
        } else {
            // Splitting on quotes yields the pieces between them, so each index is the previous
            // one plus one for the quote plus a piece length. For a "B" c "D" e the pieces are 'a
            // ', 'B', ' c ', 'D', which gives index0 2, index1 4, index2 8 and index3 10, the four
            // quote positions.
            string = yinsiEn
            val arr = string.split("\"")
            index0 = arr[0].length
            index1 = index0 + 1 + arr[1].length
            index2 = index1 + 1 + arr[2].length
            index3 = index2 + 1 + arr[3].length
        }
        // Spans use exclusive ends, so this first plain run stops right before the first link's
        // opening mark.
        val spannableString = SpannableString(string)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            index0,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // The first link opens WebActivity with form 0. The view and span passed to the lambda are
        // ignored.
        val click: (View, ClickableSpanNoUnderline) -> Unit = { _, _ ->
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("form", 0)
            startActivity(intent)
        }

        // The end is index1 + 1 so that the closing 》 or quote is part of the link.
        spannableString.setSpan(
            ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green), click),
            index0,
            index1 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )



        // Plain run between the two links, from just after the first closing mark up to the second
        // opening mark.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            index1 + 1,
            index2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // The second link opens WebActivity with form 7, the same extra the tv_ys buttons send.
        val click2: (View, ClickableSpanNoUnderline) -> Unit = { _, _ ->
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("form", 7)
            startActivity(intent)
        }


        spannableString.setSpan(
            ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green), click2),
            index2,
            index3 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // Plain tail from just after the second closing mark to the end of the text.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            index3 + 1,
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.hint).text = spannableString
        // LinkMovementMethod makes the clickable spans respond to taps, and the transparent
        // highlight hides the tap background on a link.
        findViewById<TextView>(R.id.hint).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.hint)
            .highlightColor = ContextCompat.getColor(this, R.color.transparent)
        // Showing hint_layout is what puts the notice on screen; dismissDialog hides it again.
        findViewById<ConstraintLayout>(R.id.hint_layout).visibility = View.VISIBLE
    }

    /**
     * Rebuilds the notice after a language switch from the yinsi_string resource instead of the
     * two built-in strings. Unlike showDialog, it leaves the movement method and hint_layout as
     * they are, and it hides the hint TextView while the spans are rebuilt.
     */
    private fun updateDialog() {
        var index0: Int
        var index1: Int
        var index2: Int
        var index3: Int
        val string: String
        findViewById<TextView>(R.id.hint).visibility = View.INVISIBLE
        string = getString(R.string.yinsi_string)
        // The quote split is tried first. If the resource has fewer than four quotes, arr[1],
        // arr[2] or arr[3] throws and the catch falls back to the 《 》 search used for Chinese
        // text. With no quotes at all, split returns a single piece, so arr[1] throws at once.
        try {
            val arr = string.split("\"")
            index0 = arr[0].length
            index1 = index0 + 1 + arr[1].length
            index2 = index1 + 1 + arr[2].length
            index3 = index2 + 1 + arr[3].length

        } catch (e: Exception) {
            index0 = string.indexOf("《")
            index1 = string.indexOf("》")
            val string1 = string.substring(index1 + 1)
            index2 = string1.indexOf("《") + index1 + 1
            index3 = string1.indexOf("》") + index1 + 1
        }

        val spannableString = SpannableString(string)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            index0,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val click: (View, ClickableSpanNoUnderline) -> Unit = { _, _ ->
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("form", 0)
            startActivity(intent)
        }

        spannableString.setSpan(
            ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green), click),
            index0,
            index1 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )



        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            index1 + 1,
            index2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val click2: (View, ClickableSpanNoUnderline) -> Unit = { _, _ ->
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("form", 7)
            startActivity(intent)
        }


        spannableString.setSpan(
            ClickableSpanNoUnderline(ContextCompat.getColor(this, R.color.green), click2),
            index2,
            index3 + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            index3 + 1,
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.hint).text = spannableString
        // The hint is made visible again only after its new text has been set.
        findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
    }

    /**
     * Accepting the notice stores yinsi_flag so that later starts skip it, hides the overlay, and
     * then initializes Umeng through the application. In this activity that init happens only
     * here, after acceptance.
     */
    private fun dismissDialog() {
        SpUtil.saveBoolean("yinsi_flag", true)
        findViewById<ConstraintLayout>(R.id.hint_layout).visibility = View.GONE
        initUmeng()
    }

    private fun initUmeng() {
        MyApplication.instance.initUmeng()
    }

    /**
     * The username watcher is tagged name so that it also toggles the clear icon; the code watcher
     * only refreshes the login button.
     */
    override fun initAction() {

        findViewById<EditText>(R.id.et_username).addTextChangedListener(EditTextLinster("name"))
        findViewById<EditText>(R.id.et_verification_code).addTextChangedListener(EditTextLinster())
    }

    /**
     * Single dispatch point, keyed by view id, for all views wired in initView.
     */
    fun onViewClicked(view: View) {
        when (view.id) {

            //微信登錄
            R.id.tv_wx_login -> loginByWeChat()

            //勾选协议
            R.id.tv_xy_label, R.id.tv_xy_label_zh -> {
                // tv_xy_label's selected state is flipped and the Chinese copy is set to match it,
                // so the two labels stay in step. isWriteOk reads only tv_xy_label.
                findViewById<TextView>(R.id.tv_xy_label).isSelected =
                    !findViewById<TextView>(R.id.tv_xy_label).isSelected
                findViewById<TextView>(R.id.tv_xy_label_zh).isSelected =
                    findViewById<TextView>(R.id.tv_xy_label).isSelected
            }
            //清空账号
            R.id.iv_delete -> findViewById<EditText>(R.id.et_username).text.clear()

            //获取验证码
            R.id.tv_verification_code -> {
                // The check stores username and areaCode before getVerificationCode runs, because
                // the request reads those fields.
                if (isWriteUsername())
                    getVerificationCode()
            }
            //跳转密码登录
            R.id.tv_pwd_login -> {
                // Passes the trimmed typed number to LoginActivity as phone. This screen is not
                // finished.
                val intent = Intent(
                    this@SMSLoginActivity,
                    LoginActivity::class.java
                )
                intent.putExtra(
                    "phone",
                    findViewById<EditText>(R.id.et_username).text.toString().trim()
                )
                startActivity(intent)
            }

            //登录
            R.id.tv_login -> {

                // isWriteOk also stores username and verificationCode, which are then passed to
                // loginBySms. The area code read here is stored, but loginBySms sends only phone,
                // msCode and codeKey.
                if (isWriteOk()){
                    areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()
                    loginBySms(username, verificationCode)
                }
            }

            //切换语言
            R.id.tv_login_language -> {
                // The typed phone and code are saved under etUsername and etVerificationCode
                // before the language change, so that initText can put them back and delete the
                // keys. Blank fields are not saved.
                findViewById<EditText>(R.id.et_username).let {
                    if (it.text.toString().trim().isNotEmpty()) {
                        SpUtil.saveString(
                            "etUsername",
                            it.text.toString().trim()
                        )
                    }
                }
                findViewById<EditText>(R.id.et_verification_code).let {
                    if (it.text.toString().trim().isNotEmpty()) {
                        SpUtil.saveString(
                            "etVerificationCode",
                            it.text.toString().trim()
                        )
                    }
                }

                // The current language picks the target: en switches to zh, and anything else
                // switches to en. The toggle labels then show the name of the other language.
                if (getLanguage() == "en") {
                    //中文
                    Utils.changeLanguage(this, 1, "zh", "CN")

                    SpUtil.saveString("locale_language", "zh")
                    findViewById<TextView>(R.id.tv_login_language).text =
                        "English"
                    findViewById<TextView>(R.id.tv_login_language2).text =
                        "English"

                    // Only one of the two agreement rows is visible at a time, matching the chosen
                    // language.
                    findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_us_agreement).visibility =
                        View.INVISIBLE
                } else {
                    //英文

                    Utils.changeLanguage(this, 1, "en", "US")

                    SpUtil.saveString("locale_language", "en")
                    findViewById<TextView>(R.id.tv_login_language).text =
                        "中文"


                    findViewById<TextView>(R.id.tv_login_language2).text =
                        "中文"

                    findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility =
                        View.INVISIBLE
                    findViewById<LinearLayout>(R.id.ll_us_agreement).visibility =
                        View.VISIBLE
                }

            }

            //用户协议
            R.id.tv_xy, R.id.tv_xy_zh -> {
                // Opens WebActivity without a form extra, unlike the privacy buttons, which pass
                // 7.
                val intent =
                    Intent(this@SMSLoginActivity, WebActivity::class.java)
                startActivity(intent)
            }

            //隐私弹窗中切换语言
            R.id.tv_login_language2 -> {
                // Same switch as tv_login_language, but used from the notice overlay. Both sides
                // also call updateDialog so that the notice text is rebuilt after the change.
                findViewById<EditText>(R.id.et_username).let {
                    if (it.text.toString().trim().isNotEmpty()) {
                        SpUtil.saveString(
                            "etUsername",
                            it.text.toString().trim()
                        )
                    }
                }
                findViewById<EditText>(R.id.et_verification_code).let {
                    if (it.text.toString().trim().isNotEmpty()) {
                        SpUtil.saveString(
                            "etVerificationCode",
                            it.text.toString().trim()
                        )
                    }
                }
                if (getLanguage() == "en") {
                    //中文
                    Utils.changeLanguage(this, 1, "zh", "CN")

                    SpUtil.saveString("locale_language", "zh")
                    findViewById<TextView>(R.id.tv_login_language).text =
                        "English"
                    findViewById<TextView>(R.id.tv_login_language2).text =
                        "English"

                    findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_us_agreement).visibility =
                        View.INVISIBLE
                    updateDialog()
                } else {
                    //英文

                    Utils.changeLanguage(this, 1, "en", "US")

                    SpUtil.saveString("locale_language", "en")
                    findViewById<TextView>(R.id.tv_login_language).text =
                        "中文"


                    findViewById<TextView>(R.id.tv_login_language2).text =
                        "中文"

                    findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility =
                        View.INVISIBLE
                    findViewById<LinearLayout>(R.id.ll_us_agreement).visibility =
                        View.VISIBLE
                    updateDialog()
                }


            }
            //隐私政策
            R.id.tv_ys, R.id.tv_ys_zh -> {
                val intent =
                    Intent(this@SMSLoginActivity, WebActivity::class.java)
                intent.putExtra("form", 7)
                startActivity(intent)
            }
            //选择区号
            R.id.ll_area_code -> areaLaunch.launch(Intent(this, SelectAreaActivity::class.java).putExtra("from", 1))
            //关闭界面
            R.id.btn1 -> finish()
            //同意隐私政策
            R.id.btn2 -> {
                dismissDialog()
            }

        }
    }

    /**
     * Starts third-party login through loginByThirdPartDSL. Action 1 carries the profile map and
     * action 2 an error; other actions are ignored.
     */
    private fun loginByWeChat() {
        loginByThirdPartDSL { action, _, data, errorThrowable ->
            if (action == 1) {
                // data is asserted non-null on action 1. The unionid, openid, name and iconurl
                // entries are kept in fields and passed to ContentUtil.wxLgoin; any of them is
                // null if the map lacks that key.
                wxUnionid = data!!["unionid"]
                uniqid = data["openid"]//普通用户标识
                nickname = data["name"]//普通用户昵称
                head = data["iconurl"]//普通用户头像地址
                ContentUtil.wxLgoin(this, wxUnionid, uniqid, nickname, head)
            } else if (action == 2) {
                // The error's full stack trace is shown as the toast text.
                showToastDSL(Log.getStackTraceString(errorThrowable))
            }
        }
    }

    /**
     * 回显账号和验证码
     */
    private fun initText() {
        // Values saved by a language switch are read, written into the inputs and deleted at once,
        // so each is restored only once. changeButton then sets the login button's look to match
        // the restored text.
        val username = SpUtil.getString("etUsername")
        val verificationCode = SpUtil.getString("etVerificationCode")
        if (!username.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_username).setText(username)
            clearText("etUsername")
        }
        if (!verificationCode.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_verification_code).setText(verificationCode)
            clearText("etVerificationCode")
        }
        changeButton()
    }

    private fun clearText(key: String) {
        SpUtil.delete(key)
    }

    /**
     * 初始化语言配置
     */
    private fun initLanguage() {
        // Sets only the toggle labels and agreement rows from getLanguage; it does not change the
        // locale itself.
        if (getLanguage() == "zh") {
            //中文

            findViewById<TextView>(R.id.tv_login_language).text =
                "English"
            findViewById<TextView>(R.id.tv_login_language2).text =
                "English"
            findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_us_agreement).visibility =
                View.INVISIBLE
        } else {
            //英文

            findViewById<TextView>(R.id.tv_login_language).text = "中文"


            findViewById<TextView>(R.id.tv_login_language2).text = "中文"

            findViewById<LinearLayout>(R.id.ll_cn_agreement).visibility =
                View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll_us_agreement).visibility =
                View.VISIBLE
        }
    }

    /**
     * 点击登录时对用户输入的信息进行校验
     */
    private fun isWriteOk(): Boolean {
        // Checks run in this order and stop at the first failure with a toast: phone entered,
        // codeKey received, code entered, agreement label selected. The trimmed phone and code are
        // stored into fields as a side effect, even when a later check fails.
        if (findViewById<EditText>(R.id.et_username).text.toString().trim().isNotEmpty()) {
            username = findViewById<EditText>(R.id.et_username).text.toString().trim()
            // A code typed without a prior successful sendMs response is rejected here, because
            // only that response sets codeKey.
            if (codeKey.isNullOrEmpty()){
                showToastDSL(R.string.please_get_code)
                return false
            }
            if (findViewById<EditText>(R.id.et_verification_code).text.toString().trim()
                    .isNotEmpty()
            ) {
                verificationCode =
                    findViewById<EditText>(R.id.et_verification_code).text.toString().trim()
                if (findViewById<TextView>(R.id.tv_xy_label).isSelected && findViewById<TextView>(
                        R.id.tv_xy_label
                    ).isSelected
                ) {


                    return true
                } else {

                    showToastDSL(R.string.read_and_agree_agreement)
                    return false
                }
            } else {
                showToastDSL(R.string.input_verification_code)
                return false
            }
        } else {
            showToastDSL( R.string.input_phone_number)
            return false
        }
    }

    /**
     * 点击获取验证码时对用户输入的信息进行校验
     */
    private fun isWriteUsername(): Boolean {
        // Only the phone box must be non-blank to request a code. The area code is taken from the
        // label as it currently reads.
        if (findViewById<EditText>(R.id.et_username).text.toString().trim().isNotEmpty()) {
            username = findViewById<EditText>(R.id.et_username).text.toString().trim()
            areaCode = findViewById<TextView>(R.id.tv_area_code).text.toString()
            return true
        } else {
            showToastDSL( R.string.input_phone_number)
            return false
        }
    }

    /**
     * 获取短信验证码
     */
    private fun getVerificationCode() {
        //倒计时进行中时不重复发送
        if (timeJob != null) return
        // onTick writes the remaining value, followed by S and the resend text, in #FF707070.
        // onFinish restores the label, colour and enabled state and clears timeJob so that another
        // request is allowed.
        timeJob =
            startCountDownTimeDSL(
                onTick = { millisUntilFinished ->

                    findViewById<TextView>(R.id.tv_verification_code).text =
                        (millisUntilFinished.toInt()).toString() + "S" + getString(R.string.after_resending)
                    findViewById<TextView>(R.id.tv_verification_code).setTextColor(Color.parseColor("#FF707070"))
                },
                onFinish = {
                    findViewById<TextView>(R.id.tv_verification_code).text = getString(R.string.get_code)
                    findViewById<TextView>(R.id.tv_verification_code).isEnabled = true
                    findViewById<TextView>(R.id.tv_verification_code).setTextColor(Color.parseColor("#00923F"))
                    timeJob = null
                }
            )
        // The button is disabled right after the countdown starts and before the request is sent.
        // A failed request re-enables it through initVerificationCode.
        findViewById<TextView>(R.id.tv_verification_code).isEnabled = false
        // Calls the one-argument overload, which posts to api/user/sendMs.
        getVerificationCode(username)
    }


    /**
     * One watcher class serves both inputs. tag decides whether the clear icon is managed; the
     * default tag adds nothing beyond changeButton.
     */
    private inner class EditTextLinster(private val tag: String = "tag") : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        /**
         * changeButton runs on every edit, so the login button's look follows both fields.
         */
        override fun afterTextChanged(editable: Editable?) {
            changeButton()

            // The clear icon uses the untrimmed text, so a field holding only spaces still shows
            // it, while changeButton treats that field as empty.
            if (tag == "name") {
                if ((editable?.toString() ?: "").isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
                }
            }
        }
    }


    /**
     * 当数据输入全部完成后改变按钮的颜色
     */
    private fun changeButton() {
        // Both trimmed fields must be non-empty for the active background. This changes only the
        // look; isWriteOk does the real check.
        if (findViewById<EditText>(R.id.et_username).text.toString().trim().isNotEmpty()
            && findViewById<EditText>(R.id.et_verification_code).text
                .toString().trim().isNotEmpty()
        ) {
            findViewById<TextView>(R.id.tv_login)
                .setBackgroundResource(R.drawable.button_login)
        } else {
            findViewById<TextView>(R.id.tv_login)
                .setBackgroundResource(R.drawable.button_login_normal)
        }
    }

    /**
     * Release share resources.
     */
    override fun onDestroy() {
        // UMShareAPI for this activity is released when the activity is destroyed.
        super.onDestroy()
        val umShareAPI = UMShareAPI.get(this)
        umShareAPI.release()
    }


    /**
     *短信验证码登陆
     */
    private fun loginBySms(username: String, verificationCode: String) {
        // The form holds phone, msCode and codeKey. loginBySms is only called after isWriteOk,
        // which has already required a non-empty codeKey.
        val map = mutableMapOf<String, String?>()
        map["phone"] = username
        map["msCode"] = verificationCode
        map["codeKey"] = codeKey
        // The waiting indicator shown here is dismissed by both the fail callback and the success
        // callback.
        showWaiting()
        // The request runs on GlobalScope's IO dispatcher. postLoginForm calls fail from a
        // coroutine on Dispatchers.Main and calls success inside ioToMain.
        GlobalScope.launch(Dispatchers.IO){
            postLoginForm(
                "api/user/phoneLogin",
                map = map,
                fail = { _, msg ->
                    dismissWaiting()
                    showToastDSL(msg)
                },
            ) { loginBean ->
                dismissWaiting()
                // The token and alias are stored before the isPerfect check, so both routes below
                // start with them saved.
                SpUtil.saveString("token", loginBean!!.token)
                SpUtil.saveString("Alias", loginBean.alias)
                // isPerfect 0 opens SetPasswordActivity and keeps this screen open. isPerfect 1
                // sets isLogin, opens MainActivity and finishes. Any other value keeps the stored
                // token but navigates nowhere.
                if (loginBean.isPerfect == 0) {
                    val intent = Intent(this@SMSLoginActivity, SetPasswordActivity::class.java)
                    startActivity(intent)
                } else if (1 == loginBean.isPerfect) {
                    SpUtil.saveBoolean("isLogin", true)
                    val intent =
                        Intent(this@SMSLoginActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode(username: String?) {
        // The code request sends phone and area_code; the area code comes from the field that
        // isWriteUsername has just filled.
        val map = mutableMapOf<String, String?>()
        map["phone"] = username
        map["area_code"] = areaCode
        // A failed request only resets the countdown button through initVerificationCode. The
        // error toast comes from postVerificationCodeForm, because showToast defaults to true.
        GlobalScope.launch(Dispatchers.IO){
            postVerificationCodeForm(
                "api/user/sendMs",
                map = map,
                fail = { _, _ ->
                    initVerificationCode()
                },
            ) { validateCodeBean ->
                codeKey = validateCodeBean!!.codeKey
                // Saving codeKey above is what lets a later login pass isWriteOk.
                showToastDSL(R.string.verification_code_sent_successfully)
            }
        }
    }


    /**
     * 提交表单数据，自动将参数添加到表单中
     * @param url url地址
     * @param map 表单参数
     * @param showToast 失败时是否弹出提示,默认true
     * @param fail 请求失败回调，包含错误码及错误信息
     * @param common 成功或普通失败后回调
     * @param success 请求成功回调
     */
    private suspend fun postLoginForm(
        url: String,
        map: Map<String, String?>?,
        showToast: Boolean = true,
        fail: ((Int, String) -> Unit)? = null,
        common: (() -> Unit)? = null,
        success: (LoginBean?) -> Unit
    ) {
        // Posts map as form fields and parses the reply with LoginParser. With no error it calls
        // success and then common; with an error it goes to the handler in the lambda instead.
        // Outer exceptions are logged and swallowed, except cancellation.
        try {
            val rxHttp = RxHttp.postForm(url)
            map?.let {
                rxHttp.addAll(it)
            }
            // tag starts true and the error lambda sets it false, so success is called after the
            // await only when no error was reported.
            var tag = true
            // Only the key names of the form are logged here, not their values.
            log(url + ",请求参数:${getGson().toJson(map?.keys)}")
            // rxhttp's tryAwait returns null instead of throwing and hands the error to this
            // lambda. The lambda itself only launches the main-dispatcher handling and returns.
            val loginBean: LoginBean? = rxHttp
                .toParser(LoginParser())
                .tryAwait { e ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (e is ParseException) {
                                log(e.toString())
                                // A ParseException with tag set is handled like a success without
                                // a body: success gets null and common runs, with no toast and no
                                // fail call.
                                if (e.tag) {
                                    getMsg(e)
                                    success(null)
                                    common?.invoke()

                                    return@launch
                                } else {
                                    if (showToast) {
                                        showToastDSL( getMsg(e))
                                    }
                                    // Codes 401 and 210 send the user to login through
                                    // ApiUrl.exitAppLogin after the optional toast; neither fail
                                    // nor common is called for them.
                                    if (getCode(e) == 401 || getCode(e) == 210) {
                                        //跳转登录界面
                                        ApiUrl.exitAppLogin()
                                    } else {
                                        fail?.invoke(getCode(e), getMsg(e))
                                        common?.invoke()
                                    }
                                }
                            } else {
                                // Any other error is logged, shown as a toast if showToast allows,
                                // and passed to fail with getCode and getMsg.
                                log(e)
                                if (showToast) {
                                    showToastDSL( getMsg(e))
                                }
                                fail?.invoke(getCode(e), getMsg(e))
                                common?.invoke()
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown so that a cancelled coroutine is not logged
                            // as an error. Every other exception from the callbacks is logged and
                            // dropped.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }

                    }
                }
            // With no error, success receives the parsed bean and common runs after it, both
            // inside ioToMain.
            if (tag) {
                ioToMain{
                    success(loginBean)
                    common?.invoke()
                }
            }

        } catch (e: Exception) {
            // The imported java.util.concurrent.CancellationException is the type that coroutine
            // cancellation uses on the JVM, so this check lets cancellation propagate.
            if (e is CancellationException) {
                throw e
            }
            log(e)
        }
    }

    /**
     * 提交表单数据，自动将参数添加到表单中
     * @param url url地址
     * @param map 表单参数
     * @param showToast 失败时是否弹出提示,默认true
     * @param fail 请求失败回调，包含错误码及错误信息
     * @param common 成功或普通失败后回调
     * @param success 请求成功回调
     */
    private suspend fun postVerificationCodeForm(
        url: String,
        map: Map<String, String?>?,
        showToast: Boolean = true,
        fail: ((Int, String) -> Unit)? = null,
        common: (() -> Unit)? = null,
        success: (ValidateCodeBean?) -> Unit
    ) {
        // Follows the same flow as postLoginForm, but uses VerificationCodeParser and returns a
        // ValidateCodeBean. The only other difference is that the whole map, values included, is
        // logged.
        try {
            val rxHttp = RxHttp.postForm(url)

            map?.let {
                rxHttp.addAll(it)
            }
            var tag = true
            log(url + ",请求参数:${getGson().toJson(map)}")
            val validateCodeBean: ValidateCodeBean? = rxHttp
                .toParser(VerificationCodeParser())
                .tryAwait { e ->
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (e is ParseException) {
                                log(e.toString())
                                if (e.tag) {
                                    getMsg(e)
                                    success(null)
                                    common?.invoke()
                                    return@launch
                                } else {
                                    if (showToast) {
                                        showToastDSL( getMsg(e))
                                    }
                                    if (getCode(e) == 401 || getCode(e) == 210) {
                                        //跳转登录界面
                                        ApiUrl.exitAppLogin()
                                    } else {
                                        fail?.invoke(getCode(e), getMsg(e))
                                        common?.invoke()
                                    }
                                }
                            } else {
                                log(e)
                                if (showToast) {
                                    showToastDSL( getMsg(e))
                                }
                                fail?.invoke(getCode(e), getMsg(e))
                                common?.invoke()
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
                ioToMain{
                    success(validateCodeBean)
                    common?.invoke()
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            log(e)
        }
    }

    /**
     * Returns the code button to its ready state and cancels the countdown, so a failed request
     * can be retried at once. Clearing timeJob is what allows getVerificationCode to start again.
     */
    private fun initVerificationCode(){
        findViewById<TextView>(R.id.tv_verification_code).text = getString(R.string.get_code)
        findViewById<TextView>(R.id.tv_verification_code).isEnabled = true
        findViewById<TextView>(R.id.tv_verification_code).setTextColor(Color.parseColor("#00923F"))
        timeJob?.cancel()
        timeJob = null
    }


    override fun getLayoutId() = R.layout.activity_sms_login

    /**
     * There is nothing to load here; all setup happens in initView and initAction.
     */
    override fun initData() {  }
}
