/*
 * Lets a signed-in user change their password. Each edit to the three fields recolors the finish
 * button. Tapping finish runs isWriteOk, which validates the fields and stores their trimmed text.
 * Only then does modifyPwd post both passwords, each passed through MD5Utils.md5Decode32, as a
 * form on an IO coroutine. A failure shows its message on the main thread and may force a new
 * login, and a success ends in ContentUtil.exitAppLogin; because modifyPwd reads originalPwd and
 * newPwd, isWriteOk must pass first.
 */
package com.ralnoria.activity.mine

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
import com.ralnoria.bean.UserBean
import com.ralnoria.ext.hideSoftInputDSL
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.ext.gson
import com.ralnoria.util.ContentUtil
import com.ralnoria.util.MD5Utils
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_modify_pwd.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class ModifyPwdActivity : BaseActivity() {
    /**
     * Filled from SpUtil in initData; nothing else in this class reads it.
     */
    private var userBean: UserBean? = null

    //原密码
    private var originalPwd = ""

    //新密码
    private var newPwd = ""

    //确认密码
    private var confirmPwd = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pwd
    }

    override fun initView() {
        tv_title.text = getString(R.string.change_pwd)
    }

    override fun initAction() {
        // Each field gets its own watcher, and every watcher calls changeButton, so the button
        // state follows edits in any of the three fields.
        et_original_pwd.addTextChangedListener(EditTextLinster())
        et_new_pwd.addTextChangedListener(EditTextLinster())
        et_confirm_pwd.addTextChangedListener(EditTextLinster())
        // Debounced click handling: hide the keyboard, then dispatch the click
        arrayOf<View>(iv_back, tv_finish).forEach { view ->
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
        userBean = SpUtil.getUser()
    }

    /**
     * Ids other than the two listed fall through the when and do nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back ->                 //返回事件
                finish()
            R.id.tv_finish ->                 //完成事件
                if (isWriteOk) {
                    modifyPwd()
                }
        }
    }

    /**
     * 修改密码
     */
    private fun modifyPwd() {
        val url = "api/user/resetPassword"
        // LinkedHashMap keeps insertion order, so the form sends newPassword before oldPassword.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["newPassword"] = MD5Utils.md5Decode32(newPwd)
        map["oldPassword"] = MD5Utils.md5Decode32(originalPwd)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val param = RxHttp.postForm(url)
                param.addAll(map)
                // Cleared when the request fails, so the success handler is skipped
                var tag = true
                // Only the key names go to the log, never the password values.
                log("$url,请求参数:" + gson.toJson(map.keys))
                // tryAwait hands any error to this lambda instead of throwing it, so control
                // always reaches the tag check below.
                param.toParser(object : ResponseParser<Any>() {}).tryAwait { throwable ->
                    tag = false
                    // The error lambda runs inside the IO coroutine, and toasts and activity calls
                    // need the main thread, so the work is relaunched on Dispatchers.Main.
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            if (throwable is ParseException) {
                                log(throwable.toString())
                                // A tagged ParseException toasts and calls
                                // ContentUtil.exitAppLogin with this activity. Otherwise it only
                                // toasts, and ApiUrl.exitAppLogin runs just for code 401 or 210,
                                // so code 500, for example, only shows the message.
                                if (throwable.tag) {
                                    showToastDSL(throwable.msg)
                                    ContentUtil.exitAppLogin(this@ModifyPwdActivity)
                                } else {
                                    showToastDSL(throwable.msg)
                                    if (throwable.code == 401 || throwable.code == 210) {
                                        ApiUrl.exitAppLogin()
                                    }
                                }
                            } else {
                                log(throwable)
                                showToastDSL(throwable.msg)
                            }
                        } catch (e: Exception) {
                            // Rethrowing cancellation lets the coroutine stop normally instead of
                            // logging it as an error.
                            if (e is CancellationException) {
                                throw e
                            }
                            log(e)
                        }
                    }
                }
                if (tag) {
                    // On success it shows a toast with a null argument, then makes the same
                    // ContentUtil.exitAppLogin call used for a tagged ParseException.
                    ioToMain {
                        showToastDSL(null)
                        ContentUtil.exitAppLogin(this@ModifyPwdActivity)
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
     * 设置完成按钮变色的监听
     *
     */
    private inner class EditTextLinster : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        /**
         * Runs after every edit in any of the three fields, so the button color and the input hint
         * stay current.
         */
        override fun afterTextChanged(editable: Editable) {
            changeButton()
            Utils.inputHint(this@ModifyPwdActivity,editable)
        }
    }

    /**
     * 按钮变色
     */
    private fun changeButton() {
        // The button looks active once the new and confirm fields are non-blank after trimming.
        // The original field is not checked here, so an empty old password is caught only later by
        // isWriteOk.
        if (TextUtils.isEmpty(et_confirm_pwd.text.toString().trim())
            || TextUtils.isEmpty(et_new_pwd.text.toString().trim())
        ) {
            tv_finish.setBackgroundResource(R.drawable.button_login_normal)
        } else {
            tv_finish.setBackgroundResource(R.drawable.button_submit_info)
        }
    }

    /**
     * 描述：判断用户输入是否正确.
     *
     * @return the boolean
     */
    private val isWriteOk: Boolean
        get() {
            // The checks run in order: old, new, confirm, then match. The first failure toasts and
            // returns false, so only one message ever shows. Trimming applies before comparing, so
            // "abc " and "abc" count as equal.
            if (TextUtils.isEmpty(et_original_pwd.text.toString().trim())) {
                showToastDSL(this@ModifyPwdActivity, R.string.please_input_old_pwd)
                return false
            } else {
                originalPwd = et_original_pwd.text.toString().trim()
            }
            if (TextUtils.isEmpty(et_new_pwd.text.toString().trim())) {
                showToastDSL(this@ModifyPwdActivity, R.string.please_input_new_pwd)
                return false
            } else {
                newPwd = et_new_pwd.text.toString().trim()
            }
            if (TextUtils.isEmpty(et_confirm_pwd.text.toString().trim())) {
                showToastDSL(this@ModifyPwdActivity, R.string.please_confirm_pwd)
                return false
            } else {
                confirmPwd = et_confirm_pwd.text.toString().trim()
            }
            if (et_new_pwd.text.toString().trim() != et_confirm_pwd.text.toString()
                    .trim()
            ) {
                showToastDSL(this@ModifyPwdActivity, R.string.Passwords_inconsistent)
                return false
            }
            return true
        }
}
