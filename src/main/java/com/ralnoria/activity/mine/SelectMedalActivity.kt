/*
 * Shows which medal the user is wearing and sets up four medal buttons, each of which can be
 * claimed, viewed or blocked depending on the user's medal status and integral points. initView
 * watches the user live data, draws the worn medal, then reads the medal status list on a
 * background coroutine and styles each button on the main thread. Each button's tag holds its
 * computed state and is the only link to clickBtn: tag 0 posts a claim through receiveMedal, tag 1
 * opens MedalActivity, and tag -1 does nothing. A successful claim goes to openMedalDialog, which
 * marks the medal as received on the cached user, pushes the update and opens MedalDialogActivity.
 */
package com.ralnoria.activity.mine

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnoria.R
import com.ralnoria.api.ApiUrl
import com.ralnoria.api.ParseException
import com.ralnoria.api.ResponseParser
import com.ralnoria.api.getCode
import com.ralnoria.api.getMsg
import com.ralnoria.base.BaseActivity
import com.ralnoria.bean.UserBean
import com.ralnoria.bean.UserMedalStatus
import com.ralnoria.ext.getGson
import com.ralnoria.ext.ioToMain
import com.ralnoria.ext.log
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.ext.showToastDSL
import com.ralnoria.util.CoilImgUtil
import com.ralnoria.util.getUserLiveData
import com.ralnoria.util.updateUserDSL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.tryAwait
import java.util.concurrent.CancellationException

class SelectMedalActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_select_medal

    override fun initData() {

    }

    /**
     * Latest user from the live data. getReceiveStatus reads its integral, with null counting as
     * 0, and openMedalDialog writes medal status into it.
     */
    private var userBean: UserBean? = null

    override fun initView() {
        findViewById<RelativeLayout>(R.id.titlebar).setBackgroundColor(Color.TRANSPARENT)
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_left)
        findViewById<TextView>(R.id.tv_title).text = ""
        CoilImgUtil.loadImg(this, R.mipmap.bg_select_medal_bg, findViewById<ImageView>(R.id.bg))
        getUserLiveData { user ->
            userBean = user
            // A null or 0 medal means nothing is worn, so the label and image are hidden. The when
            // below has no else branch, so values outside 1–4 leave the label text and image as
            // they were.
            if ((user.medal ?: 0) == 0) {
                findViewById<TextView>(R.id.tv_title1).text = getString(R.string.not_currently_wearing)
                findViewById<TextView>(R.id.tv_title3).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.img_bg).visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(R.id.tv_title1).text = getString(R.string.currently_worn)
                findViewById<TextView>(R.id.tv_title3).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_bg).visibility = View.VISIBLE
            }
            when (user.medal) {
                1 -> {
                    findViewById<TextView>(R.id.tv_title3).text = getString(R.string.silver_medal)
                    findViewById<ImageView>(R.id.img_bg).setImageResource(R.mipmap.bg_select_medal3)
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_title3).text = getString(R.string.intermediate_orange_medal)
                    findViewById<ImageView>(R.id.img_bg).setImageResource(R.mipmap.bg_select_medal2)
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_title3).text = getString(R.string.senior_red_medal)
                    findViewById<ImageView>(R.id.img_bg).setImageResource(R.mipmap.bg_select_medal4)
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_title3).text = getString(R.string.air_knight_medal_of_glory)
                    findViewById<ImageView>(R.id.img_bg).setImageResource(R.mipmap.bg_select_medal)
                }
            }
            // Status is read off the main thread, and each button update is posted back through
            // ioToMain because it touches views.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val medalList = user.getMedalStatus()
                    arrayOf(
                        findViewById<TextView>(R.id.btn1),
                        findViewById<TextView>(R.id.btn2),
                        findViewById<TextView>(R.id.btn3),
                        findViewById<TextView>(R.id.btn4)
                    ).forEachIndexed { index, btn ->
                        ioToMain {
                            // index + 1 gives keys 1–4, the same numbers clickBtn and the
                            // thresholds array use.
                            val receiveStatus = getReceiveStatus(index + 1, medalList)
                            when (receiveStatus) {
                                -1 -> {
                                    btn.setTextColor(Color.WHITE)
                                    btn.text = getString(R.string.no_medal)
                                    btn.setBackgroundResource(R.drawable.bg_shape_select_medal3)
                                    // clickBtn reads this tag to pick the action for the button.
                                    btn.tag = -1
                                }
                                0 -> {
                                    btn.setTextColor(Color.WHITE)
                                    btn.text = getString(R.string.receive_medal)
                                    btn.setBackgroundResource(R.drawable.bg_shape_select_medal2)
                                    btn.tag = 0
                                }
                                1 -> {
                                    btn.setTextColor(Color.parseColor("#FF00A074"))
                                    btn.text = getString(R.string.view_to)
                                    btn.setBackgroundResource(R.drawable.bg_shape_select_medal1)
                                    btn.tag = 1
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine can stop. Other errors are only
                    // logged, which leaves the buttons with their layout defaults and no tag.
                    if (e is CancellationException) throw e
                    log(e)
                }
            }
        }

    }

    // 1 = received, 0 = can be received, -1 = not enough points
    fun getReceiveStatus(key: Int, medalList: MutableList<UserMedalStatus>): Int {
        // -2 means no received entry was found yet. Only the first entry with a matching key is
        // checked, and it is removed from medalList whatever its value, so the caller's list
        // shrinks. Example: key 2 with entry ("2","0") stays -2, then integral 400 >=
        // thresholds[1] = 350 gives 0, while integral 300 gives -1. key must be 1–4 or
        // thresholds[key - 1] is out of range.
        var i: Int = -2
        val iterator = medalList.iterator()
        while (iterator.hasNext()) {
            val status = iterator.next()
            if (status.key == key.toString()) {
                i = if (status.value == "1") 1 else -2
                iterator.remove()
                break
            }
        }
        val thresholds = arrayOf(50, 350, 800, 1550)
        val integral = userBean?.integral ?: 0
        if (i == -2) {
            i = if (integral >= thresholds[key - 1]) 0 else -1
        }
        return i
    }

    override fun initAction() {
        for (view in arrayOf<View>(
            findViewById<ImageView>(R.id.iv_back),
            findViewById<TextView>(R.id.btn1),
            findViewById<TextView>(R.id.btn2),
            findViewById<TextView>(R.id.btn3),
            findViewById<TextView>(R.id.btn4)
        )) {
            // Every listener passes its own view to click, which picks the action from the view's
            // id.
            view.setOnClickListener { runOnceDSL { runOnceDSL { click(view) } } }
        }
    }

    fun click(v: View) {
        // Button ids map to indexes 1–4, in the same order as the medal keys and point thresholds.
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.btn1 -> {
                clickBtn(1)
            }
            R.id.btn2 -> {
                clickBtn(2)
            }
            R.id.btn3 -> {
                clickBtn(3)
            }
            R.id.btn4 -> {
                clickBtn(4)
            }
        }
    }

    private fun clickBtn(index: Int) {
        val tv = arrayListOf<TextView>(
            findViewById<TextView>(R.id.btn1),
            findViewById<TextView>(R.id.btn2),
            findViewById<TextView>(R.id.btn3),
            findViewById<TextView>(R.id.btn4)
        ).get(index - 1)
        // A missing or non-Int tag counts as -1, so a button pressed before its status is loaded
        // does nothing.
        val tag = tv.tag as? Int ?: -1
        if (tag == -1) return;
        //如果表示领取
        if (tag == 0) {
            receiveMedal(index)
            return
        }
        // Any tag other than -1 or 0 opens the medal detail screen with the medal index as "type".
        startActivity(
            Intent(this, MedalActivity::class.java).putExtra(
                "type", index
            )
        )

    }

    /**
     * The status write and user update run in the background, while the dialog opens at once
     * without waiting for them. common, if given, runs last.
     */
    private fun openMedalDialog(index: Int, common: (() -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                userBean?.setMedalStatus(index.toString(), "1")
                ioToMain { updateUserDSL(userBean) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }

        // Closes the waiting indicator that receiveMedal opened before its request.
        dismissWaiting()
        startActivity(
            Intent(this, MedalDialogActivity::class.java).putExtra(
                "type", index
            )
        )
        common?.invoke()
    }

    private fun receiveMedal(index: Int) {
        // The indicator is closed on success through openMedalDialog, and on most failures through
        // fail.
        showWaiting()
        val map = mutableMapOf(
            "medal" to index
        )
        val url = "api/user/changeMedal"
        // fail ignores its code and message and only closes the waiting indicator.
        val fail = { _: Int, _: String -> dismissWaiting() }
        // common is always null and showToast is always true here, so common?.invoke() does
        // nothing and error toasts are always shown.
        val common: (() -> Unit)? = null
        val showToast: Boolean = true
        GlobalScope.launch(Dispatchers.IO) {
            try {
                var success = true
                RxHttp.postForm(url).apply {
                    addAll(map)
                    // Logs the URL together with the JSON of the form parameters.
                    log(url + ",请求参数:" + getGson().toJson(map))
                }.toParser(object : ResponseParser<Any>() {})
                    .tryAwait {
                        success = false
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                if (it is ParseException) {
                                    log(it.toString())
                                    // A ParseException with tag set is handled like a success and
                                    // opens the medal dialog.
                                    if (it.tag) {
                                        it.getMsg()
                                        openMedalDialog(index, common)
                                    } else {
                                        if (showToast) showToastDSL(it.getMsg())
                                        when (it.getCode()) {
                                            // Codes 401 and 210 call ApiUrl.exitAppLogin instead
                                            // of fail and common.
                                            401, 210 -> {
                                                ApiUrl.exitAppLogin()
                                            }
                                            else -> {
                                                fail.invoke(it.getCode(), it.getMsg())
                                                common?.invoke()
                                            }
                                        }
                                    }
                                } else {
                                    log(it)
                                    if (showToast) showToastDSL(it.getMsg())
                                    fail(it.getCode(), it.getMsg())
                                    common?.invoke()
                                }
                            } catch (e: Exception) {
                                if (e is CancellationException) throw e
                                log(e)
                            }
                        }
                    }
                // success stays true only if the failure block never ran, and the dialog is then
                // opened on the main thread.
                if (success) {
                    ioToMain { openMedalDialog(index, common) }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                log(e)
            }
        }

    }

}
