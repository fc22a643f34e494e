/*
 * Shows one OTT source's items in a five-column grid with a live title search. onCreate reads the
 * name, URL and premium flag from the intent, builds the adapter over allOttItems, wires the
 * search box, then starts an asynchronous fetch. The fetch parses the JSON body into
 * OttDataResponse, flattens the hero and category items, and fills both lists on the UI thread.
 * originalOttItems keeps the full result, while allOttItems is the list the adapter holds and the
 * search rewrites. setupRecyclerView must run before filterItems or the fetch callback touch
 * adapter.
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
import com.dordaren.allottflix.databinding.ActivityTvOttDetailsBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class TvOttDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTvOttDetailsBinding
    private lateinit var adapter: TvOttItemsAdapter
    private val client = OkHttpClient()
    private val gson = Gson()
    
    /**
     * Backs the adapter by reference: it is cleared and refilled in place, never replaced, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private val allOttItems = mutableListOf<OttItem>()
    /**
     * Full fetched result; the search always filters from here, so clearing the query restores
     * every item.
     */
    private val originalOttItems = mutableListOf<OttItem>()
    private var isOttPremium = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvOttDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val ottName = intent.getStringExtra("OTT_NAME") ?: "OTT"
        val ottUrl = intent.getStringExtra("OTT_URL") ?: ""
        // Read before setupRecyclerView because the adapter takes this flag once, at construction.
        isOttPremium = intent.getBooleanExtra("IS_PREMIUM", false)

        binding.tvTvOttTitle.text = ottName
        setupRecyclerView()
        setupSearch()

        // Ensure search doesn't steal focus
        binding.etTvOttSearch.clearFocus()

        // A missing OTT_URL becomes an empty string, which fetchOttData treats as nothing to load,
        // leaving the grid empty.
        fetchOttData(ottUrl)
    }

    private fun setupSearch() {
        binding.etTvOttSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterItems(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun filterItems(query: String) {
        // A blank or whitespace-only query shows everything; otherwise the match is a
        // case-insensitive substring on title, e.g. query " Bat " matches "The Batman".
        val filteredList = if (query.lowercase().trim().isEmpty()) {
            originalOttItems
        } else {
            originalOttItems.filter {
                it.title.lowercase().contains(query.lowercase().trim())
            }
        }
        
        // When filteredList is originalOttItems itself, the copy still works because only
        // allOttItems is cleared.
        allOttItems.clear()
        allOttItems.addAll(filteredList)
        adapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        adapter = TvOttItemsAdapter(allOttItems, isOttPremium)
        binding.rvTvOttItems.layoutManager = GridLayoutManager(this, 5)
        binding.rvTvOttItems.adapter = adapter
    }

    private fun fetchOttData(url: String) {
        if (url.isEmpty()) return
        binding.tvOttProgressBar.visibility = View.VISIBLE

        val decryptedUrl = SecurityUtils.decryptUrl(url)
        val request = Request.Builder().url(decryptedUrl).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    binding.tvOttProgressBar.visibility = View.GONE
                }
            }
            override fun onResponse(call: Call, response: Response) {
                // This callback runs on OkHttp's background thread, so every view and list change
                // below goes through runOnUiThread.
                val body = response.body?.string()
                if (response.isSuccessful && body != null) {
                    try {
                        val data = gson.fromJson(body, OttDataResponse::class.java)
                        runOnUiThread {
                            binding.tvOttProgressBar.visibility = View.GONE
                            
                            val flatList = mutableListOf<OttItem>()
                            // An empty body parses to null: nothing to list
                            data?.hero?.let { flatList.addAll(it) }
                            data?.categories?.forEach { flatList.addAll(it.items) }

                            // Remove duplicates based on ID
                            val uniqueItems = flatList.distinctBy { it.id }

                            allOttItems.clear()
                            allOttItems.addAll(uniqueItems)
                            originalOttItems.clear()
                            originalOttItems.addAll(uniqueItems)
                            adapter.notifyDataSetChanged()
                            
                            // Focus management: explicitly request focus to the first item in the grid
                            binding.rvTvOttItems.post {
                                binding.rvTvOttItems.getChildAt(0)?.requestFocus()
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure only hides the spinner; both lists keep their earlier
                        // contents.
                        runOnUiThread { binding.tvOttProgressBar.visibility = View.GONE }
                    }
                } else {
                    runOnUiThread { binding.tvOttProgressBar.visibility = View.GONE }
                }
            }
        })
    }
}
