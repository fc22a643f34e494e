/*
 * Builds an in-memory index of everything already cached on disk and filters it as the user types.
 * During creation the grid is attached to the adapter, then the cache files are read once into
 * allDataList, and then the text watcher is installed, so each keystroke rebuilds filteredList
 * from allDataList. filteredList is the same list object the adapter reads, so it is changed in
 * place and the adapter is only notified. Items are stored as Any and told apart by type checks on
 * Movie, LiveTvChannel, OttConfig and OttItem.
 */
package com.dordaren.allottflix

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityTvSearchBinding
import java.io.File
import okhttp3.OkHttpClient

class TvSearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTvSearchBinding
    private lateinit var searchAdapter: TvSearchAdapter
    private val client = OkHttpClient()
    private val gson = Gson()

    /**
     * Holds every deduplicated item loaded from cache. It is filled once during onCreate and read
     * by each filter pass.
     */
    private val allDataList = mutableListOf<Any>()
    /**
     * The same instance is handed to TvSearchAdapter, so it must be cleared and refilled, never
     * reassigned.
     */
    private val filteredList = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter is built before loading and the listener is added last, so filterData finds
        // searchAdapter initialized and never runs before loading has finished.
        setupRecyclerView()
        loadAllDataForSearch()
        setupSearchInput()

        binding.etTvSearch.requestFocus() // Focus the search field
    }

    private fun setupRecyclerView() {
        searchAdapter = TvSearchAdapter(filteredList)
        binding.rvTvSearchResults.apply {
            layoutManager = GridLayoutManager(this@TvSearchActivity, 5) // 5-column grid for TV
            adapter = searchAdapter
        }
    }

    private fun setupSearchInput() {
        binding.etTvSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString()
                filterData(query)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun loadAllDataForSearch() {
        // Reading directly from the local cache files to get all data for search
        loadCachedData()
    }

    /**
     * Each source has a config map whose values carry a URL, and that URL's data sits in a file
     * named after url.hashCode(): a hash of 12345 reads 12345.json. Missing files are skipped
     * silently, and a parse failure in one data file is logged while the loop goes on.
     */
    private fun loadCachedData() {
        try {
            // Movies
            val movieCache = File(cacheDir, "movie_config.json")
            if (movieCache.exists()) {
                // Only the map values are used; the keys are ignored.
                val movieConfigs = gson.fromJson<Map<String, MovieConfig>>(movieCache.readText(), object : TypeToken<Map<String, MovieConfig>>() {}.type)
                movieConfigs.values.forEach { config ->
                    val cacheFile = File(cacheDir, "${config.url.hashCode()}.json")
                    if (cacheFile.exists()) {
                        try {
                            val movies: List<Movie> = gson.fromJson(
                                cacheFile.readText(),
                                object : TypeToken<List<Movie>>() {}.type
                            )
                            allDataList.addAll(movies)
                        } catch (e: Exception) { Log.e("TvSearch", "Error parsing movie cache: ${e.message}") }
                    }
                }
            }

            // Live TV (JSON or M3U)
            val tvCache = File(cacheDir, "live_tv_config.json")
            if (tvCache.exists()) {
                val tvConfigs = gson.fromJson<Map<String, LiveTvConfig>>(tvCache.readText(), object : TypeToken<Map<String, LiveTvConfig>>() {}.type)
                tvConfigs.values.forEach { config ->
                    val cacheFile = File(cacheDir, "${config.url.hashCode()}.json")
                    if (cacheFile.exists()) {
                        try {
                            val content = cacheFile.readText()
                            // Content that begins with the M3U header goes to M3uParser, and
                            // anything else is parsed as a JSON array of channels.
                            if (content.startsWith("#EXTM3U")) {
                                allDataList.addAll(M3uParser.parse(content))
                            } else {
                                val channels: List<LiveTvChannel> = gson.fromJson(
                                    content,
                                    object : TypeToken<List<LiveTvChannel>>() {}.type
                                )
                                allDataList.addAll(channels)
                            }
                        } catch (e: Exception) { Log.e("TvSearch", "Error parsing TV cache: ${e.message}") }
                    }
                }
            }

            // OTT Platforms
            val ottCache = File(cacheDir, "ott_config.json")
            if (ottCache.exists()) {
                // This try covers the platform list; each data file has its own, so a bad one
                // is skipped without losing the others.
                try {
                    val ottConfigs = gson.fromJson<Map<String, OttConfig>>(ottCache.readText(), object : TypeToken<Map<String, OttConfig>>() {}.type)
                    // Platforms are searchable entries in their own right, so a platform name can
                    // match even when its data file is absent.
                    allDataList.addAll(ottConfigs.values) // Add OTT Platforms as entries themselves
                    
                    // And also their internal items if cached
                    ottConfigs.values.forEach { config ->
                         val dataFile = File(cacheDir, "${config.url.hashCode()}.json")
                         if (dataFile.exists()) {
                            try {
                                val data = gson.fromJson(dataFile.readText(), OttDataResponse::class.java)
                                // Either hero or categories may be null in the parsed response,
                                // and a missing one is simply skipped.
                                data.hero?.let { allDataList.addAll(it) }
                                data.categories?.forEach { cat -> allDataList.addAll(cat.items) }
                            } catch (e: Exception) { Log.e("TvSearch", "Error parsing OTT data: ${e.message}") }
                         }
                    }
                } catch (e: Exception) { Log.e("TvSearch", "Error parsing OTT cache: ${e.message}") }
            }
            
            // Remove duplicates if any
            val uniqueItems = allDataList.distinctBy { 
                // Keys join the name with the URL, so two entries with the same title but
                // different streams both survive. distinctBy keeps the first occurrence, so movies
                // win over live TV, and live TV wins over OTT, on ties.
                when(it) {
                    is Movie -> it.title + it.streamUrl
                    is LiveTvChannel -> it.name + it.url
                    is OttConfig -> it.name + it.url
                    is OttItem -> it.title + it.stream_url
                    else -> it.toString()
                }
            }
            // distinctBy returned a new list, so clearing the source first does not empty
            // uniqueItems.
            allDataList.clear()
            allDataList.addAll(uniqueItems)
            
            Log.d("TvSearch", "Loaded ${allDataList.size} items for search")

        } catch (e: Exception) { 
            // An error outside the per-file handlers, such as a malformed config map, stops
            // loading early, and items already added stay in allDataList without deduplication.
            e.printStackTrace() 
        }
    }

    /**
     * Matches case-insensitively on the display name only. A query of "  Star " becomes "star" and
     * matches "Star Wars". A blank or whitespace-only query leaves filteredList empty.
     */
    private fun filterData(query: String) {
        filteredList.clear()
        if (query.trim().isNotEmpty()) {
            val lowerQuery = query.lowercase().trim()
            val results = allDataList.filter { item ->
                val title = when(item) {
                    is Movie -> item.title
                    is LiveTvChannel -> item.name
                    is OttConfig -> item.name
                    is OttItem -> item.title
                    else -> ""
                }
                title.lowercase().contains(lowerQuery)
            }
            filteredList.addAll(results)
        }
        
        runOnUiThread {
            searchAdapter.notifyDataSetChanged()
            // The no-results message appears only for a non-empty query with zero matches, so an
            // empty field shows neither results nor the message.
            binding.tvNoResults.visibility = if (query.isNotEmpty() && filteredList.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
