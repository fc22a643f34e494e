/*
 * Shows a five-column TV grid of OttConfig entries that can be searched by name. onCreate binds
 * the adapter to filteredConfigs, attaches the search watcher and then starts the fetch, so the
 * grid is empty at first and the spinner is visible. allConfigs holds every loaded entry.
 * filteredConfigs is rebuilt in place from allConfigs on each query change and after loading.
 * After a successful load, focus moves to the first cell for D-pad use. Any failure only hides the
 * spinner.
 */
package com.dordaren.allottflix

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityTvAllOttBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class TvAllOttActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTvAllOttBinding
    private val client = OkHttpClient()
    private val gson = Gson()
    private lateinit var adapter: TvOttAdapter
    
    /**
     * Full set filled by fetchOttConfigs. The grid never shows this list directly; only
     * filterConfigs reads it.
     */
    private val allConfigs = mutableListOf<OttConfig>()
    /**
     * The adapter holds this exact list instance, so the list must be changed in place and never
     * reassigned.
     */
    private val filteredConfigs = mutableListOf<OttConfig>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvAllOttBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRecyclerView()
        setupSearch()
        
        // Ensure search box doesn't take focus initially
        binding.etTvAllOttSearch.clearFocus()
        
        fetchOttConfigs()
    }

    private fun setupRecyclerView() {
        adapter = TvOttAdapter(filteredConfigs)
        binding.rvTvAllOtt.apply {
            // Five columns per row. The adapter is set after the layout manager.
            layoutManager = GridLayoutManager(this@TvAllOttActivity, 5)
            adapter = this@TvAllOttActivity.adapter
        }
    }

    private fun setupSearch() {
        binding.etTvAllOttSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The filter runs again on every text change, including deletions.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterConfigs(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Matching is a case-insensitive substring test on name after the query is trimmed. For
     * example, " max " becomes "max", which matches "Alpha Max" but not "Beta". A blank or
     * whitespace-only query shows everything.
     */
    private fun filterConfigs(query: String) {
        val lowerQuery = query.lowercase().trim()
        filteredConfigs.clear()
        if (lowerQuery.isEmpty()) {
            filteredConfigs.addAll(allConfigs)
        } else {
            allConfigs.forEach { config ->
                if (config.name.lowercase().contains(lowerQuery)) {
                    filteredConfigs.add(config)
                }
            }
        }
        // The whole list is rebuilt, so the adapter is told that all of its data changed.
        adapter.notifyDataSetChanged()
    }

    private fun fetchOttConfigs() {
        binding.tvAllOttProgressBar.visibility = View.VISIBLE
        val request = Request.Builder().url(ApiConfig.ottConfigUrl).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { binding.tvAllOttProgressBar.visibility = View.GONE }
            }
            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                if (response.isSuccessful && json != null) {
                    try {
                        // The TypeToken keeps the generic Map<String, OttConfig> type at runtime.
                        // The response must be a JSON object whose values are configs; the keys
                        // are discarded.
                        val type = object : TypeToken<Map<String, OttConfig>>() {}.type
                        val configMap: Map<String, OttConfig> = gson.fromJson(json, type)
                        runOnUiThread {
                            binding.tvAllOttProgressBar.visibility = View.GONE
                            // This runs on the main thread, the same thread as filterConfigs, so
                            // both lists are only ever changed from one thread.
                            allConfigs.addAll(configMap.values)
                            // Reapplies any text the user typed while loading was still in
                            // progress.
                            filterConfigs(binding.etTvAllOttSearch.text.toString())
                            
                            // Request focus on the first item when there are results
                            if (filteredConfigs.isNotEmpty()) {
                                // post waits until the grid has laid out its children. getChildAt
                                // can still return null, hence the safe call.
                                binding.rvTvAllOtt.post {
                                    binding.rvTvAllOtt.getChildAt(0)?.requestFocus()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure leaves the grid empty and only hides the spinner.
                        runOnUiThread { binding.tvAllOttProgressBar.visibility = View.GONE }
                    }
                } else {
                    runOnUiThread { binding.tvAllOttProgressBar.visibility = View.GONE }
                }
            }
        })
    }
}
