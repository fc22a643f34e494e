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
import com.dordaren.allottflix.databinding.ActivityTvLiveTvBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Loads a config of playlists, merges their channels and shows them in a searchable 5-column grid.
 */
class TvLiveTvActivity : AppCompatActivity() {
    lateinit var binding: ActivityTvLiveTvBinding
    private val client = OkHttpClient()
    private val gson = Gson()

    // Full list of channels loaded from all M3U URLs combined
    val allChannels = mutableListOf<LiveTvChannel>()

    // Filtered list shown in RecyclerView based on search query
    val filteredChannels = mutableListOf<LiveTvChannel>()
    private lateinit var adapter: TvLiveTvAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvLiveTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRecyclerView()
        setupSearch()

        // Clear the initial focus from the search field
        binding.etTvLiveTvSearch.clearFocus()

        // Trigger data fetching from server
        fetchLiveTvConfig()
    }

    // Setup the Grid list layout for television display (5 columns)
    private fun setupRecyclerView() {
        // The adapter holds filteredChannels itself, so filterChannels must clear and refill this
        // same list rather than replace it.
        adapter = TvLiveTvAdapter(filteredChannels)
        binding.rvTvLiveTv.layoutManager = GridLayoutManager(this, 5)
        binding.rvTvLiveTv.adapter = adapter
    }

    // Real-time filtering for search bar
    private fun setupSearch() {
        binding.etTvLiveTvSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterChannels(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // Collects the channels whose name contains the query
    fun filterChannels(query: String) {
        // Matching ignores case and surrounding spaces: " Sky " becomes "sky" and matches "Sky
        // Sports 1". A blank query shows every channel.
        val searchString = query.lowercase().trim()
        filteredChannels.clear()

        if (searchString.isEmpty()) {
            filteredChannels.addAll(allChannels)
        } else {
            val searchResults = ArrayList<LiveTvChannel>()
            for (channel in allChannels) {
                if (channel.name.lowercase().contains(searchString)) {
                    searchResults.add(channel)
                }
            }
            filteredChannels.addAll(searchResults)
        }
        // Full refresh, since any number of rows may have changed.
        adapter.notifyDataSetChanged()
    }

    // Loads the live TV config and fetches every enabled playlist
    private fun fetchLiveTvConfig() {
        binding.tvLiveTvProgressBar.visibility = View.VISIBLE
        val configUrl = ApiConfig.liveTvConfigUrl

        val request = Request.Builder().url(configUrl).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // OkHttp runs callbacks on a background thread, so view changes are posted to the
                // UI thread.
                runOnUiThread { binding.tvLiveTvProgressBar.visibility = View.GONE }
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonData = response.body?.string()
                if (response.isSuccessful && jsonData != null) {
                    try {
                        val type = object : TypeToken<Map<String, LiveTvConfig>>() {}.type
                        val configMap: Map<String, LiveTvConfig> = gson.fromJson(jsonData, type)

                        // Loop through config entries and fetch .m3u files if status is 'on'
                        for (configItem in configMap.values) {
                            // The comparison is exact and case-sensitive, so "On" or "ON" is
                            // skipped.
                            if (configItem.status == "on") {
                                val decryptedM3uUrl = SecurityUtils.decryptUrl(configItem.url)
                                // Each playlist request is enqueued without waiting. Channels
                                // arrive later, in whatever order the responses complete.
                                fetchChannelsFromUrl(decryptedM3uUrl, configItem.premium)
                            }
                        }
                    } catch (e: Exception) {
                        // A malformed config ends the loop; playlists already enqueued still load.
                        e.printStackTrace()
                    }
                }
                // The bar is hidden once the requests are enqueued, before any playlist has
                // arrived, and also when the config can't be read.
                runOnUiThread { binding.tvLiveTvProgressBar.visibility = View.GONE }
            }
        })
    }

    // Downloads an M3U playlist and parses it using M3uParser
    private fun fetchChannelsFromUrl(url: String, isPremium: Boolean) {
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Mobile Safari/537.36")
            .build()

        client.newCall(request).enqueue(object : Callback {
            // A failed playlist adds no channels; the others still load.
            override fun onFailure(call: Call, e: IOException) {
                // Failed playlist requests are ignored
            }

            override fun onResponse(call: Call, response: Response) {
                val m3uData = response.body?.string()
                if (response.isSuccessful && m3uData != null) {
                    // Parsing runs on the callback thread. Only the list updates run on the UI
                    // thread, so allChannels is never touched from two threads.
                    val parsedChannels = M3uParser.parse(m3uData, isPremium)
                    runOnUiThread {
                        // Channels are appended without de-duplication, so one present in two
                        // playlists appears twice.
                        allChannels.addAll(parsedChannels)
                        // Re-apply the current search query to the updated list
                        filterChannels(binding.etTvLiveTvSearch.text.toString())

                        // Move focus to the first channel for the TV remote
                        if (filteredChannels.isNotEmpty()) {
                            // Posted so the grid lays out the new items before focus is requested.
                            // getChildAt(0) is the first attached child and is null when nothing
                            // is laid out. This runs after every playlist that loads, so focus can
                            // move back to the first item.
                            binding.rvTvLiveTv.post {
                                val firstItem = binding.rvTvLiveTv.getChildAt(0)
                                firstItem?.requestFocus()
                            }
                        }
                    }
                }
            }
        })
    }
}
