package com.dordaren.allottflix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): the stub backend, then SplashActivity as
 * a user starts it; once the home screen has settled, its visible texts and a screenshot.
 * `-Dui=tv` starts it in television mode.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val tv = System.getProperty("ui") == "tv"
        if (tv) RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television-xhdpi")
        println("stub backend: " + backend().baseUrl())
        val home = startApp(tv)
        val settle = System.currentTimeMillis() + 4000
        waitUntil(10000) { System.currentTimeMillis() > settle }
        val root = home.window.decorView
        println("showing: " + home.javaClass.simpleName)
        texts(root).forEach { println("  " + it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/" + (if (tv) "tv" else "phone") + "-home.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
