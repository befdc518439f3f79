/*
 * Lets the user switch the app language between Chinese and English. initView puts the selector
 * drawable on the right of the row for the current language and sets the title. initAction wires
 * the back button and both language rows to onViewClicked. That method either closes the screen,
 * or stores the chosen code under "locale_language" and passes the language and region to
 * Utils.changeLanguage.
 */
package com.ralnoria.activity.mine

import android.view.View
import androidx.core.content.ContextCompat
import com.ralnoria.R
import com.ralnoria.base.BaseActivity
import com.ralnoria.ext.runOnceDSL
import com.ralnoria.util.SpUtil
import com.ralnoria.util.Utils
import kotlinx.android.synthetic.main.activity_language.*

class LanguageActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_language
    override fun initView() {
        // Any value other than "zh" marks the English row, so exactly one of the two rows shows
        // the drawable.
        if (getLanguage() == "zh") {
            tv_ch.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    this@LanguageActivity,
                    R.drawable.login_selector
                ),
                null
            )
        } else {
            tv_en.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    this@LanguageActivity,
                    R.drawable.login_selector
                ),
                null
            )
        }
        tv_title.text = getString(R.string.setting_language)
    }

    // Left empty because the screen needs nothing beyond what initView reads from the current
    // language.
    override fun initData() {
    }

    override fun initAction() {
        arrayOf(iv_back, tv_ch, tv_en).forEach { view ->
            view.setOnClickListener {
                runOnceDSL {
                    runOnceDSL {
                        onViewClicked(view)
                    }
                }
            }
        }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_ch -> {
                // The preference is written before changeLanguage runs, and it holds the same
                // language code that is passed in.
                SpUtil.saveString("locale_language", "zh")
                Utils.changeLanguage(this, 2, "zh", "CN")
            }
            R.id.tv_en -> {
                SpUtil.saveString("locale_language", "en")
                Utils.changeLanguage(this, 2, "en", "US")
            }
        }
    }
}
