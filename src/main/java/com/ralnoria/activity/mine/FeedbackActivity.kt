/*
 * Drives a feedback form: a satisfaction rating, two free-text suggestions and a profession choice
 * whose "other" option reveals a text field. Radio-group listeners and text watchers copy the
 * user's input into four string fields and call changeButton after each change, which swaps the
 * submit button's background between a ready and a not-ready drawable. Tapping submit runs
 * isWriteOk, which re-reads every input and returns false at the first gap. Only when it passes
 * does commitFeedBack post the four fields as JSON on the IO dispatcher. On success the screen
 * closes; on failure a message is shown and the waiting indicator is either dismissed or a login
 * exit is triggered.
 */
package com.ralnoria.activity.mine

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.CoilImgUtil

import java.util.concurrent.CancellationException

import kotlinx.android.synthetic.main.activity_feedback.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType

import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class FeedbackActivity : BaseActivity() {
    /**
     * These four strings become the values of the request body in commitFeedBack and stay empty
     * strings until the user supplies them.
     */
    private var satisfaction = ""// 功能满意度
    private var doBetterDescription = ""// 哪些功能可以做的更好
    private var addFeatureDescription = ""// 需要增添什么功能
    /**
     * Holds either the label of the checked profession button or, when rb_other is checked, the
     * trimmed text typed into et_work.
     */
    private var profession = ""// 职业

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        titlebar.setBackgroundColor(Color.parseColor("#00000000"))
        tv_title.text = getString(R.string.user_feedback)
        tv_title.setTextColor(ContextCompat.getColor(this, R.color.white))
        iv_back.setImageResource(R.drawable.ic_left)
        CoilImgUtil.loadImg(this, R.drawable.bg_feedback, img_bg)
        // Each rating button stores its own label text as the satisfaction value, so what is sent
        // is the visible wording rather than the button id.
        rg_satisfaction_degree.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_very_good -> {
                    satisfaction = rb_very_good.text.toString()
                    changeButton()
                }
                R.id.rb_good -> {
                    satisfaction = rb_good.text.toString()
                    changeButton()
                }
                R.id.rb_commonly -> {
                    satisfaction = rb_commonly.text.toString()
                    changeButton()
                }
                R.id.rb_dissatisfied -> {
                    satisfaction = rb_dissatisfied.text.toString()
                    changeButton()
                }
                R.id.rb_very_dissatisfied -> {
                    satisfaction = rb_very_dissatisfied.text.toString()
                    changeButton()
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initAction() {
        et_suggestion1.addTextChangedListener(EditTextLinster(1))
        et_suggestion2.addTextChangedListener(EditTextLinster(2))
        et_work.addTextChangedListener(EditTextLinster(3))
        // A RadioGroup keeps a single checked-change listener, so whichever of this and the
        // identical listener in initView is attached later is the one that stays in effect.
        rg_satisfaction_degree.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_very_good -> {
                    satisfaction = rb_very_good.text.toString()
                    changeButton()
                }
                R.id.rb_good -> {
                    satisfaction = rb_good.text.toString()
                    changeButton()
                }
                R.id.rb_commonly -> {
                    satisfaction = rb_commonly.text.toString()
                    changeButton()
                }
                R.id.rb_dissatisfied -> {
                    satisfaction = rb_dissatisfied.text.toString()
                    changeButton()
                }
                R.id.rb_very_dissatisfied -> {
                    satisfaction = rb_very_dissatisfied.text.toString()
                    changeButton()
                }
            }
        }
        // Choosing rb_other shows ll_work but leaves profession unchanged; it is replaced only
        // once et_work fires its watcher or isWriteOk reads the field. Every other choice hides
        // ll_work and takes the button's label.
        rg_work.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_other -> {
                    ll_work.visibility = View.VISIBLE
                    changeButton()
                }
                R.id.rb_government_institutions -> {
                    ll_work.visibility = View.GONE
                    profession = rb_government_institutions.text.toString()
                    changeButton()
                }
                R.id.rb_student -> {
                    profession = rb_student.text.toString()
                    ll_work.visibility = View.GONE
                    changeButton()

                }
                R.id.rb_entrepreneur -> {
                    profession = rb_entrepreneur.text.toString()
                    changeButton()
                    ll_work.visibility = View.GONE
                }
                R.id.rb_company_management -> {
                    profession = rb_company_management.text.toString()
                    ll_work.visibility = View.GONE
                    changeButton()

                }
                R.id.rb_Clerk -> {
                    profession = rb_Clerk.text.toString()
                    ll_work.visibility = View.GONE
                    changeButton()
                }
            }
        }
        // Back and submit share one listener that passes the tapped view through runOnceDSL to
        // onViewClicked, which then branches on the view id.
        arrayOf<View>(iv_back, tv_commit).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.tv_commit -> {
                // An incomplete form does nothing here: no request is sent and no message is
                // shown.
                if (isWriteOk()) {
                    commitFeedBack()
                }
            }
        }
    }

    private fun commitFeedBack() {
        // The map keys are the JSON property names sent to the server, each paired with the field
        // that holds its value.
        val map = mutableMapOf<String, String>()
        map["satisfaction"] = satisfaction
        map["doBetter"] = doBetterDescription
        map["addFeature"] = addFeatureDescription
        map["profession"] = profession
        showWaiting()
        val url = "api/user/writeFeedback"
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The map is serialised with Gson and sent as the raw body with an explicit JSON
                // media type, not as form parameters.
                val param = RxHttp.postBody(url)
                    .setBody(getGson().toJson(map), "application/json; charset=utf-8".toMediaType())
                // 请求失败时置为 false
                var tag = true
                log(url + ",请求参数:" + getGson().toJson(map))
                // The parsed response value is not used; only whether the call succeeded or failed
                // decides what happens next.
                param.toParser(object : ResponseParser<Any>() {}).tryAwait {
                    tag = false
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (it is ParseException) {
                                log(it.toString())
                                // When the exception's tag is set, the failure is handled like a
                                // success: the screen closes and the waiting indicator goes away.
                                if (it.tag) {
                                    it.getMsg()
                                    finish()
                                    dismissWaiting()
                                } else {
                                    showToastDSL(it.getMsg())
                                    // For codes 401 and 210 the waiting indicator is left up and
                                    // ApiUrl.exitAppLogin is called; any other code just dismisses
                                    // the indicator after the toast.
                                    if (it.getCode() != 401 && it.getCode() != 210) {
                                        dismissWaiting()
                                    } else {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(it)
                                showToastDSL(it.getMsg())
                                dismissWaiting()
                            }
                        } catch (e: Exception) {
                            // Rethrowing cancellation lets the coroutine stop normally instead of
                            // having its cancellation swallowed by the logging below.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                if (tag) {
                    ioToMain {
                        finish()
                        dismissWaiting()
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
     * 设置输入的字符长度
     */
    private fun setInputSize(mode: Int, currentLength: Int) {
        // The limit only feeds the counter text; nothing here stops input beyond it. The
        // profession field (mode 3) allows 20 characters, the two suggestions 50.
        val maxLength: Int = if (mode == 3) {
            20
        } else {
            50
        }
        val tvLength = SpannableString(currentLength.toString() + "/" + maxLength)
        // The span colours just the current count. For example, 12 characters in mode 3 give
        // "12/20" with indices 0 to 2 in green, while 0 gives a plain "0/50" with no span.
        if (currentLength > 0) {
            tvLength.setSpan(ForegroundColorSpan(Color.parseColor("#FF00923F")), 0, currentLength.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        when (mode) {
            1 -> {
                hint1.text = tvLength
            }
            2 -> {
                hint2.text = tvLength
            }
            3 -> {
                hint3.text = tvLength
            }
        }
    }

    /**
     * 检查是否填写完毕
     */
    private fun isWriteOk(): Boolean {
        // A checkedRadioButtonId of -1 means no button in the group is checked.
        if (rg_satisfaction_degree.checkedRadioButtonId == -1) {
            return false
        }
        // Besides checking, this copies the trimmed suggestion texts into their fields, so the
        // request always carries the current text even if a watcher was missed.
        if (!TextUtils.isEmpty(et_suggestion1.text.toString().trim())) {
            doBetterDescription = et_suggestion1.text.toString().trim()
        } else {
            return false
        }
        if (!TextUtils.isEmpty(et_suggestion2.text.toString().trim())) {
            addFeatureDescription = et_suggestion2.text.toString().trim()
        } else {
            return false
        }
        if (rg_work.checkedRadioButtonId == -1) {
            return false
        }
        // The free-text profession is required and copied only when rb_other is checked; otherwise
        // the radio label stored earlier is kept.
        if (rb_other.isChecked) {
            if (!TextUtils.isEmpty(et_work.text.toString().trim())) {
                profession = et_work.text.toString().trim()
            } else {
                return false
            }
        }
        return true
    }

    /**
     * 改变颜色
     */
    private fun changeButton() {
        // Mirrors the conditions in isWriteOk but only changes the button's look; the button stays
        // clickable either way, and isWriteOk remains the real gate.
        if (!TextUtils.isEmpty(et_suggestion1.text.toString().trim())
                && !TextUtils.isEmpty(et_suggestion2.text.toString().trim())
                && rg_satisfaction_degree.checkedRadioButtonId != -1
                && rg_work.checkedRadioButtonId != -1
        ) {
            if (rb_other.isChecked) {
                if (!TextUtils.isEmpty(et_work.text.toString().trim())) {
                    tv_commit.setBackgroundResource(R.drawable.button_submit_info)
                } else {
                    tv_commit.setBackgroundResource(R.drawable.button_login_normal)
                }
            } else {
                tv_commit.setBackgroundResource(R.drawable.button_submit_info)
            }
        } else {
            tv_commit.setBackgroundResource(R.drawable.button_login_normal)
        }
    }

    /**
     * Mode selects both the field to update (1 doBetterDescription, 2 addFeatureDescription, 3
     * profession) and the counter to redraw.
     */
    private inner class EditTextLinster(private val mode: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            when (mode) {
                1 -> doBetterDescription = et_suggestion1.text.toString().trim()
                2 -> addFeatureDescription = et_suggestion2.text.toString().trim()
                3 -> profession = et_work.text.toString().trim()
            }
            // The counter uses the untrimmed length while the stored value is trimmed, so input of
            // "  ab " shows 5 but stores "ab".
            setInputSize(mode, s?.toString()?.length ?: 0)
            changeButton()
        }

    }
}
