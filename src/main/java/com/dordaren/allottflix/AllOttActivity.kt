/*
 * Shows OTT services from the JSON at ApiConfig.ottConfigUrl in a three-column grid and opens a
 * tapped one through openOtt. onCreate builds the grid first and then starts the request. The
 * callback parses the response on a background thread and passes the filtered values through
 * runOnUiThread into ottConfigs, the list the adapter was given. openOtt sends premium services to
 * PremiumActivity unless the stored subscription is active and unexpired; otherwise it shows an
 * interstitial and then opens OttDetailsActivity.
 */
package com.dordaren.allottflix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityAllOttBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AllOttActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAllOttBinding
    private lateinit var adapter: OttHomeAdapter
    /**
     * Handed to OttHomeAdapter once in setupRecyclerView. After that it is only cleared and
     * refilled on the main thread, never reassigned, with notifyDataSetChanged after each refill.
     */
    private val ottConfigs = mutableListOf<OttConfig>()

    private val client = OkHttpClient()
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAllOttBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge lets content draw under the status and navigation bars, so the root is
        // padded by their insets. Returning the insets unchanged passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.toolbar.setNavigationOnClickListener { finish() }

        // The adapter must exist before the response callback calls notifyDataSetChanged on it,
        // hence this order.
        setupRecyclerView()
        fetchOttConfigs()
    }

    private fun setupRecyclerView() {
        adapter = OttHomeAdapter(ottConfigs) { config -> openOtt(config) }
        binding.rvAllOtt.apply {
            layoutManager = GridLayoutManager(this@AllOttActivity, 3)
            adapter = this@AllOttActivity.adapter
        }
    }

    private fun fetchOttConfigs() {
        binding.progressBar.visibility = View.VISIBLE
        val url = ApiConfig.ottConfigUrl
        val request = Request.Builder().url(url).build()

        // OkHttp runs these callbacks on a background thread, so every view change goes through
        // runOnUiThread. Network errors, unsuccessful or bodyless responses and parse exceptions
        // all end the same way: the spinner is hidden and one toast is shown.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this@AllOttActivity, "Failed to load OTT services", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonData = response.body?.string()
                if (response.isSuccessful && jsonData != null) {
                    try {
                        // The JSON is an object whose keys are ignored. Only its values, each
                        // parsed as an OttConfig, reach the list, in the map's iteration order.
                        val configMapType = object : TypeToken<Map<String, OttConfig>>() {}.type
                        val configMap: Map<String, OttConfig> = gson.fromJson(jsonData, configMapType)
                        
                        // Adult preference check
                        val isAdult = getSharedPreferences("UserPrefs", MODE_PRIVATE).getString("adult", "no").equals("yes", ignoreCase = true)
                        
                        runOnUiThread {
                            binding.progressBar.visibility = View.GONE
                            ottConfigs.clear()
                            
                            // Filter adult OTT platforms
                            val filteredList = configMap.values.filter { ott ->
                                !(ott.adult.equals("yes", ignoreCase = true) && !isAdult)
                            }
                            
                            // A service is kept unless it is marked adult and the user is not, and
                            // both compares ignore case. For example, a service with adult "YES"
                            // is dropped when the stored preference is "no" or missing, and kept
                            // when it is "Yes".
                            ottConfigs.addAll(filteredList)
                            adapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            binding.progressBar.visibility = View.GONE
                            Toast.makeText(this@AllOttActivity, "Failed to load OTT services", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(this@AllOttActivity, "Failed to load OTT services", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }
}

/** Opens an OTT platform from the home row or the all-OTT grid; MainActivity calls it too. */
fun Activity.openOtt(config: OttConfig) {
    // Premium services need an active, unexpired subscription
    val sharedPrefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
    val isUserPremium = sharedPrefs.getBoolean("isPremium", false)
    val expiry = sharedPrefs.getLong("expiry", 0L)
    // Both values must agree. isPremium true with the default expiry 0 still counts as not
    // premium, because expiry is compared in epoch milliseconds against the current time.
    val isActuallyPremium = isUserPremium && expiry > System.currentTimeMillis()

    if (config.premium && !isActuallyPremium) {
        Toast.makeText(this, "Premium Service! Please upgrade your plan to access " + config.name, Toast.LENGTH_LONG).show()
        startActivity(Intent(this, PremiumActivity::class.java))
    } else {
        AdManager.showInterstitial(this)

        val intent = Intent(this, OttDetailsActivity::class.java).apply {
            putExtra("OTT_NAME", config.name)
            putExtra("OTT_URL", config.url)
        }
        startActivity(intent)
    }
}
