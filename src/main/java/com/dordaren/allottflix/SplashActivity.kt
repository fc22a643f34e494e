/*
 * Shows the splash screen while asking a remote endpoint whether the app is active, then routes
 * the user onward. onCreate sets up the layout and then starts checkAppStatus, whose OkHttp
 * callbacks run on a worker thread and so move every navigation step onto the main thread with
 * runOnUiThread. A false "app" value opens AppDownActivity. A network error, a non-success status,
 * an empty body, a parse error or a missing key all end in proceedToMain instead. proceedToMain
 * picks the TV or phone main screen.
 */
package com.dordaren.allottflix

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class SplashActivity : AppCompatActivity() {

    /**
     * Calls made with this client are enqueued, so their callbacks arrive off the main thread.
     */
    private val client = OkHttpClient()
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_splash)

        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        checkAppStatus()
    }

    private fun checkAppStatus() {
        val request = Request.Builder().url(ApiConfig.mainConfigUrl).build()
        client.newCall(request).enqueue(object : Callback {
            // A connection failure does not block the user: the toast is shown, then the app
            // continues after 2000 ms.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@SplashActivity, "Connection error. Please check your internet.", Toast.LENGTH_LONG).show()
                    // Wait a bit, then proceed anyway.
                    Handler(Looper.getMainLooper()).postDelayed({ proceedToMain() }, 2000)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                if (response.isSuccessful && json != null) {
                    try {
                        // Gson turns JSON booleans into Boolean, so only a literal true or false
                        // passes the cast. For example, {"app": false} opens AppDownActivity,
                        // while {"app": "false"} or a missing key defaults to true.
                        val statusMap = gson.fromJson(json, Map::class.java)
                        val isAppActive = statusMap["app"] as? Boolean ?: true

                        runOnUiThread {
                            if (isAppActive) {
                                proceedToMain()
                            } else {
                                // finish() removes the splash screen, so pressing back from
                                // AppDownActivity does not return here.
                                val intent = Intent(this@SplashActivity, AppDownActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        // Malformed JSON, or a top-level null that fails on lookup, is treated as
                        // an active app.
                        runOnUiThread { proceedToMain() }
                    }
                } else {
                    // A non-2xx status or a null body also lets the user through.
                    runOnUiThread { proceedToMain() }
                }
            }
        })
    }

    /**
     * Checks the UI mode: a television mode opens TvMainActivity and every other mode opens
     * MainActivity. The splash screen then finishes.
     */
    private fun proceedToMain() {
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val intent = if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            Intent(this, TvMainActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
