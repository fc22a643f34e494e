/*
 * Shows the premium offer and, on Get Premium, fetches the help config with OkHttp, parses it with
 * Gson and opens its premium_help link in whatever app handles ACTION_VIEW. The network callbacks
 * run off the main thread, so every toast and the startActivity call are posted back with
 * runOnUiThread. Each tap starts a fresh request, and nothing is kept between taps.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import com.dordaren.allottflix.databinding.ActivityPremiumBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The premium offer. There is no in-app payment: Get Premium opens the help config's premium_help
 * link, and the user's premium comes only from the server's profile.
 */
class PremiumActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPremiumBinding
    private val client = OkHttpClient()
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing puts content under the system bars; padding the root by their
        // insets keeps the back arrow and the button clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.ivBack.setOnClickListener { finish() }
        binding.btnGetPremium.setOnClickListener { openPremiumHelp() }
    }

    private fun openPremiumHelp() {
        val request = Request.Builder().url(ApiConfig.helpConfigUrl).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@PremiumActivity, "Connection error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read before the status is checked. A non-2xx status and JSON that
                // Gson rejects both leave the config null.
                val jsonData = response.body?.string()
                val help: HelpConfig? = try {
                    if (response.isSuccessful) gson.fromJson(jsonData, HelpConfig::class.java) else null
                } catch (e: Exception) {
                    null
                }
                runOnUiThread {
                    try {
                        // help!! throws when the config is null, and Uri.parse or startActivity
                        // can throw on a bad link. The catch below turns each of these cases into
                        // the same toast.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(help!!.premium_help)))
                    } catch (e: Exception) {
                        // No help config, or nothing on the device can open the link
                        Toast.makeText(this@PremiumActivity, "Unable to open link", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }
}
