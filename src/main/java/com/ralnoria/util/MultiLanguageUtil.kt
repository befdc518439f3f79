package com.ralnoria.util

import android.app.Activity
import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * 应用语言：按 SpUtil 中的 locale_language / locale_country 设置
 */
object MultiLanguageUtil {

    /** 已保存的语言，两项都有值时才算设置过 */
    private fun settingLocale(): Locale? {
        val language = SpUtil.getString("locale_language")
        val country = SpUtil.getString("locale_country")
        return if (language.isEmpty() || country.isEmpty()) null else Locale(language, country)
    }

    fun attachBaseContext(context: Context): Context {
        settingLocale()?.let { setLocale(context, it) }
        return context
    }

    fun isSameWithSetting(activity: Activity): Boolean {
        val configuration = activity.resources.configuration
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
        return locale.language == SpUtil.getString("locale_language") &&
                locale.country == SpUtil.getString("locale_country")
    }

    /**
     * @param persistence 是否保存为应用语言
     */
    fun changeAppLanguage(context: Context, locale: Locale, persistence: Boolean) {
        setLocale(context, locale)
        setLocale(context.applicationContext, locale)
        if (persistence) {
            SpUtil.saveString("locale_language", locale.language)
            SpUtil.saveString("locale_country", locale.country)
        }
    }

    private fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
