package com.dordaren.allottflix

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * While a screen is tracked, polls the main config at a fixed interval; when it says the app is
 * down, the screen is replaced by AppDownActivity. One screen is tracked at a time.
 */
object AppStatusManager {
    private const val POLL_INTERVAL_MS = 30_000L

    private val client = OkHttpClient()
    private val gson = Gson()
    private val handler = Handler(Looper.getMainLooper())
    private var trackedActivity: Activity? = null

    private val pollRunnable = object : Runnable {
        override fun run() {
            trackedActivity?.let { checkStatus(it) }
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    /** The first check runs at once, then one every POLL_INTERVAL_MS. */
    fun startStatusTracking(activity: Activity) {
        stopStatusTracking()
        trackedActivity = activity
        handler.post(pollRunnable)
    }

    fun stopStatusTracking() {
        handler.removeCallbacks(pollRunnable)
        trackedActivity = null
    }

    private fun checkStatus(activity: Activity) {
        val request = Request.Builder().url(ApiConfig.mainConfigUrl).build()
        client.newCall(request).enqueue(object : Callback {
            // A network failure says nothing about the app being down.
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                if (!response.isSuccessful || json == null) return
                // Read as SplashActivity does: only a JSON false for "app" means down.
                val isAppActive = try {
                    gson.fromJson(json, Map::class.java)["app"] as? Boolean ?: true
                } catch (e: Exception) {
                    true
                }
                if (isAppActive) return
                handler.post {
                    // An answer that arrives after tracking stopped or moved on is ignored.
                    if (trackedActivity !== activity) return@post
                    stopStatusTracking()
                    activity.startActivity(Intent(activity, AppDownActivity::class.java))
                    activity.finish()
                }
            }
        })
    }
}
