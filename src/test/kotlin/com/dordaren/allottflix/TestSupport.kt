package com.dordaren.allottflix

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.StubBackend
import java.net.URI

private var server: StubBackend? = null

/** The stub backend, started once per class loader; ApiConfig reads its address from `api.base.url`. */
@Synchronized
fun backend(): StubBackend = server ?: StubBackend.start(0).also {
    server = it
    System.setProperty("api.base.url", it.baseUrl())
}

/** Runs [block] while the stub backend is down, then brings it back on the same address. */
fun whileBackendDown(block: () -> Unit) {
    val port = URI(backend().baseUrl()).port
    backend().stop()
    try {
        block()
    } finally {
        server = StubBackend.start(port)
    }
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

/** Launches the activity that [from] started last, as the system would; the controller can pause and stop it. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(from: Activity): ActivityController<T> {
    waitUntil { shadowOf(from).peekNextStartedActivity() != null }
    val intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
}

fun <T : Activity> next(from: Activity): T = open<T>(from).get()

/** Creates and binds the holder at [position], as the RecyclerView would for a visible item. */
@Suppress("UNCHECKED_CAST")
fun holder(rv: RecyclerView, position: Int): RecyclerView.ViewHolder {
    val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return adapter.createViewHolder(rv, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
}

/** The item of [rv], or of a row nested in it, that shows [text], bound as the adapter binds it. */
fun item(rv: RecyclerView, text: String): View? {
    for (i in 0 until (rv.adapter?.itemCount ?: 0)) {
        val views = views(holder(rv, i).itemView)
        if (views.any { it is TextView && it.text.toString() == text }) return views[0]
        views.filterIsInstance<RecyclerView>().forEach { inner -> item(inner, text)?.let { return it } }
    }
    return null
}

private fun views(v: View): List<View> =
    if (v is ViewGroup && v !is RecyclerView) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

/** Waits for the item of [rv] that shows [text], then taps it. */
fun click(rv: RecyclerView, text: String) {
    waitUntil { item(rv, text) != null }
    item(rv, text)!!.performClick()
}
