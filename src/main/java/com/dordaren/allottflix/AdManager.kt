package com.dordaren.allottflix

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.startapp.sdk.adsbase.StartAppAd
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Shows the ad network's interstitials. Ads are on only when the ad config (fetched on the first
 * ad request, then kept) has status "on", and never for a premium user. The config is only read
 * and written on the main thread.
 */
object AdManager {
    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The first ad config that arrives, kept for the rest of the process.
     */
    private var config: StartAdConfig? = null

    fun showInterstitial(context: Context) {
        if (isPremiumUser(context)) return
        withConfig { cfg ->
            if (cfg?.status == "on") StartAppAd(context, cfg.app_id).showAd { }
        }
    }

    /**
     * Always runs onContinue: after the ad closes, or at once when no ad is shown.
     */
    fun showItemClickAd(context: Context, onContinue: () -> Unit) {
        if (isPremiumUser(context)) {
            onContinue()
            return
        }
        withConfig { cfg ->
            if (cfg?.status == "on") StartAppAd(context, cfg.app_id).showAd { onContinue() } else onContinue()
        }
    }

    // Same rule as the adapters: the premium flag counts only while the expiry is in the future.
    private fun isPremiumUser(context: Context): Boolean {
        val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        return prefs.getBoolean("isPremium", false) && prefs.getLong("expiry", 0L) > System.currentTimeMillis()
    }

    /**
     * Gives the ad config to block on the main thread: at once when already fetched, otherwise
     * after fetching it. A failed fetch gives null (no ad this time) and the next ad request asks
     * again.
     */
    private fun withConfig(block: (StartAdConfig?) -> Unit) {
        config?.let { block(it); return }

        val request = Request.Builder().url(ApiConfig.startAdConfigUrl).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { block(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                val fetched = try {
                    if (response.isSuccessful && json != null) gson.fromJson(json, StartAdConfig::class.java) else null
                } catch (e: Exception) {
                    null
                }
                mainHandler.post {
                    if (config == null) config = fetched
                    block(config)
                }
            }
        })
    }
}
