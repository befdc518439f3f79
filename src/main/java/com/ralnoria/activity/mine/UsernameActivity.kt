/*
 * Lets the user change their nickname. initData fills the edit field from the user held by SpUtil,
 * and the finish button sends the trimmed name as the "nickname" form field of a POST to
 * api/user/modifyNickname, from an IO coroutine. If the request fails, the tryAwait callback
 * clears tag and handles the error on the Main dispatcher. A ParseException with its tag set, or a
 * request that does not fail, both show the review toast, raise isReview on the cached user, save
 * it through updateUserDSL, dismiss the waiting dialog and close the screen.
 */
package com.ralnoria.activity.mine

import android.text.TextUtils
import android.view.View
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.code
import com.ralnoria.api.msg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.UserBean
import com.ralnoria.ext.gson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.util.updateUserDSL
import java.util.concurrent.CancellationException
import kotlinx.android.synthetic.main.activity_username.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait

class UsernameActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_username
    }

    override fun initView() {
        tv_right.setText(R.string.finish)
        tv_title.setText(R.string.nick_name)
    }

    override fun initAction() {
        // The back and finish buttons share one listener, and onViewClicked tells them apart by
        // view id.
        val views = arrayOf<View>(iv_back, tv_right)
        for (view in views) {
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL { onViewClicked(view) }
                }
            }
        }
    }

    /**
     * Loaded in initData. If it is null, the isReview update is skipped through ?.apply, but the
     * screen still closes.
     */
    var userBean: UserBean? = null
    override fun initData() {
        userBean = SpUtil.getUser()
        et_name.setText(userBean?.nickname)
        // Puts the cursor after the last character of the prefilled name. A null nickname leaves
        // the field empty, so the cursor goes to position 0.
        et_name.setSelection(et_name.text.toString().length)
    }

    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_right -> {
                // Input of only whitespace counts as empty: "  " trims to "", so the input_name
                // prompt is shown and no request is sent.
                if (!TextUtils.isEmpty(et_name.text.toString().trim())) {
                    saveName()
                } else {
                    showToastDSL(R.string.input_name)
                }
            }
        }
    }

    private fun saveName() {
        showWaiting()
        // Uses the same trim as the check in onViewClicked, so the sent name never has leading or
        // trailing spaces.
        val newName = et_name.text.toString().trim()

        val paramsMap = mutableMapOf<String, String>()
        paramsMap["nickname"] = newName
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // cleared when the request fails, so the success branch is skipped
                var tag = true
                log("api/user/modifyNickname,\u8bf7\u6c42\u53c2\u6570:" + gson.toJson(paramsMap))
                RxHttp.postForm("api/user/modifyNickname")
                    .addAll(paramsMap)
                    .toParser(object : ResponseParser<Any>() {})
                    .tryAwait { error ->
                        tag = false
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (error is ParseException) {
                                    log(error.toString())
                                    // A parse error whose tag is set is treated as accepted: the
                                    // new name is waiting for review, as in the no-error path
                                    // below.
                                    if (error.tag) {
                                        showToastDSL(R.string.new_nick_name_review)
                                        userBean?.apply {
                                            // Adds one to the cached user's review count before
                                            // saving it.
                                            isReview += 1
                                            updateUserDSL(this)
                                        }
                                        dismissWaiting()
                                        finish()
                                    } else {
                                        showToastDSL(error.msg)
                                        when (error.code) {
                                            // For codes 401 and 210 the user is sent out through
                                            // exitAppLogin, and the waiting dialog is not
                                            // dismissed here.
                                            401, 210 -> {
                                                ApiUrl.exitAppLogin()
                                            }
                                            else -> {
                                                dismissWaiting()
                                            }
                                        }
                                    }
                                } else {
                                    // Errors that are not a ParseException are logged and their
                                    // message is shown, and the user stays on the screen to retry.
                                    log(error)
                                    showToastDSL(error.msg)
                                    dismissWaiting()
                                }
                            } catch (e: Exception) {
                                // Rethrowing cancellation lets coroutine cancellation keep going
                                // instead of being logged as a failure.
                                if (e is CancellationException) {
                                    throw e
                                }
                                log(e)
                            }
                        }
                    }
                // tag is still true only when the error lambda never ran, so the success steps run
                // once per request.
                if (tag) {
                    ioToMain {//没有异常
                        showToastDSL(R.string.new_nick_name_review)
                        userBean?.apply {
                            isReview += 1
                            updateUserDSL(this)
                        }
                        dismissWaiting()
                        finish()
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
}
