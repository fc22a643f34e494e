package com.dordaren.allottflix

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

private var server: StubBackend? = null

/** The stub backend, started once per class loader; ApiConfig reads its address from `api.base.url`. */
@Synchronized
fun backend(): StubBackend = server ?: StubBackend.start(0).also {
    server = it
    System.setProperty("api.base.url", it.baseUrl())
}

/** Runs the main looper and lets the network threads work until [cond] holds. */
fun waitUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

/** Launches SplashActivity on a freshly seeded backend and returns the home screen it routes to. */
fun startApp(tv: Boolean = false): Activity {
    backend().reset()
    if (tv) {
        val uiModeManager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
    }
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
    return next(splash)
}

/** Launches the activity that [from] started last, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> next(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
    val cls = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(cls, intent).setup().get()
}
