package com.ralnoria

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): the stand-ins start, the app's
 * settings point at them, the manifest's launcher intent is launched and the app is followed to
 * each screen it routes to; each is printed and drawn to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        com.ralnoria.util.SpUtil.saveString("base_url", Host.standIns.backend.baseUrl)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen = Host.launch(launcher)
        while (true) {
            println("Screen: ${screen.javaClass.name}")
            Host.waitUntil(1_000) { false } // lets the screen's layout and image loads finish first
            val png = Host.screenshot(screen, File("target/screenshots/${screen.javaClass.simpleName}.png"))
            println("Drawn: ${png.path}")
            screen = Host.next(timeoutMs = (System.getProperty("follow.ms") ?: "8000").toLong()) ?: break
        }
    }
}
