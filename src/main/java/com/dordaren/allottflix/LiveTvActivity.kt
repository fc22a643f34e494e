/*
 * Loads a map of live TV source configs, fetches the playlist of each source whose status is "on",
 * and shows the channels as category rows, with a search box that swaps the same list into a
 * filtered grid. onCreate builds the category list first, then the search box, then starts the
 * config request. Each playlist response appends to allChannels and categorySections on the UI
 * thread and notifies categoryAdapter, which reads that same list. The network callbacks run on
 * OkHttp threads, so every view change goes through runOnUiThread.
 */
package com.dordaren.allottflix

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityLiveTvBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class LiveTvActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLiveTvBinding
    private val client = OkHttpClient()
    private val gson = Gson()
    
    /**
     * categoryAdapter holds this same list object, so appending sections here and then notifying
     * is how new rows appear.
     */
    val categorySections = mutableListOf<LiveTvCategorySection>()
    lateinit var categoryAdapter: LiveTvCategoryAdapter

    /**
     * Flat list of every channel fetched so far, read only by performSearch; it grows as each
     * playlist arrives.
     */
    val allChannels = mutableListOf<LiveTvChannel>()

    private lateinit var searchAdapter: LiveTvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLiveTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing lets content sit under the system bars, so the root is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.tvToolbarTitle.text = "LIVE TV"
        // setupRecyclerView must run before fetchLiveTvConfig because the playlist callbacks call
        // categoryAdapter.notifyDataSetChanged, and categoryAdapter is lateinit.
        setupRecyclerView()
        setupSearch()
        fetchLiveTvConfig()
    }

    private fun setupSearch() {
        // This empty adapter is never attached; performSearch builds a new one for each query.
        searchAdapter = LiveTvAdapter(mutableListOf())
        
        binding.etSearchLiveTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming makes whitespace-only text count as empty, which restores the category
                // rows.
                val query = s.toString().trim()
                if (query.isNotEmpty()) {
                    binding.ivClearSearchLiveTv.visibility = View.VISIBLE
                    performSearch(query)
                } else {
                    binding.ivClearSearchLiveTv.visibility = View.GONE
                    // A new LinearLayoutManager is needed because performSearch replaced it with a
                    // three-column grid.
                    binding.rvLiveTv.layoutManager = LinearLayoutManager(this@LiveTvActivity)
                    binding.rvLiveTv.adapter = categoryAdapter
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.ivClearSearchLiveTv.setOnClickListener {
            // Setting empty text fires onTextChanged, which hides this button and restores the
            // category rows.
            binding.etSearchLiveTv.setText("")
        }
    }

    private fun performSearch(query: String) {
        // This is a case-insensitive substring match, so "news" matches "World News HD". Only
        // channels loaded so far are searched, and the results stay the same when later playlists
        // arrive until the text changes again.
        val results = allChannels.filter { it.name.lowercase().contains(query.lowercase()) }
        searchAdapter = LiveTvAdapter(results.toMutableList())
        binding.rvLiveTv.layoutManager = GridLayoutManager(this, 3)
        binding.rvLiveTv.adapter = searchAdapter
    }

    private fun setupRecyclerView() {
        categoryAdapter = LiveTvCategoryAdapter(categorySections)
        binding.rvLiveTv.layoutManager = LinearLayoutManager(this)
        binding.rvLiveTv.adapter = categoryAdapter
    }

    private fun fetchLiveTvConfig() {
        // The bar is hidden once the config is handled, not when the channel playlists finish.
        binding.progressBar.visibility = View.VISIBLE
        val url = ApiConfig.liveTvConfigUrl
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this@LiveTvActivity, "Failed to load config", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonString = response.body?.string()
                if (response.isSuccessful && jsonString != null) {
                    // The TypeToken keeps the generic Map type, so Gson builds LiveTvConfig
                    // values; the map keys are not used.
                    val type = object : TypeToken<Map<String, LiveTvConfig>>() {}.type
                    // An empty body reads as no config
                    val configMap: Map<String, LiveTvConfig>? = gson.fromJson(jsonString, type)

                    // Only status exactly "on" is fetched. Each source is its own request, so
                    // sections are added in the order responses complete, not in config order.
                    for (config in configMap.orEmpty().values) {
                        if (config.status == "on") {
                            val decryptedUrl = SecurityUtils.decryptUrl(config.url)
                            fetchChannelsFromUrl(decryptedUrl, config.premium)
                        }
                    }
                    
                    // This runs as soon as the playlist requests are queued, without waiting for
                    // their responses.
                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(this@LiveTvActivity, "Failed to load config", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    private fun fetchChannelsFromUrl(url: String, isPremium: Boolean) {
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 13; SM-S918B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Mobile Safari/537.36")
            .build()
        client.newCall(request).enqueue(object : Callback {
            // A failed playlist is dropped with no message; the other sources still load.
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val m3uData = response.body?.string()
                if (response.isSuccessful && m3uData != null) {
                    // The premium flag comes from the source's config and is passed to the parser
                    // for every channel in this playlist.
                    val fetchedChannels = M3uParser.parse(m3uData, isPremium)
                    
                    // groupBy keeps the order in which categories first appear and the playlist
                    // order within each group; channels in categories A, B, A give sections A with
                    // 2 and B with 1. Two sources with the same category name each add their own
                    // section.
                    val groupedChannels = fetchedChannels.groupBy { it.category }
                    
                    runOnUiThread {
                        // Added on the UI thread, where the search reads it
                        allChannels.addAll(fetchedChannels)
                        for ((category, channels) in groupedChannels) {
                            categorySections.add(LiveTvCategorySection(category, channels))
                        }
                        categoryAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }
}
