package com.ralnoria

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every layout inflates with the app's theme, and every binding class binds its layout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun everyLayoutInflatesAndBinds() {
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        // The app's own layouts; R.layout also holds the libraries'.
        for (name in File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()) {
            val layout = R.layout::class.java.getField(name).getInt(null)
            try {
                inflater.inflate(layout, parent, false)
                bindingOf(name)?.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    ?.invoke(null, inflater, parent, false)
            } catch (e: Throwable) {
                throw AssertionError("layout ${name}", e.cause ?: e)
            }
        }
    }

    private fun bindingOf(layout: String): Class<*>? = try {
        Class.forName("com.ralnoria.databinding." + layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding")
    } catch (e: ClassNotFoundException) {
        null
    }
}
