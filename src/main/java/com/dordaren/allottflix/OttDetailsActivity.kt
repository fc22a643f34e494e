/*
 * Shows one OTT source's items as a searchable three-column grid. onCreate reads the name and URL
 * extras, wires up the views, and then starts an asynchronous fetch. The fetch callback runs on an
 * OkHttp background thread and hands the parsed, flattened, id-deduplicated list to the UI thread,
 * where it replaces allOttItems. allOttItems keeps the full set, while displayedItems is the same
 * list object the adapter reads, so filtering and resetting refill it in place and then notify the
 * adapter. setupRecyclerView must run before any filter or reset, because both use the lateinit
 * adapter.
 */
package com.dordaren.allottflix

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.dordaren.allottflix.databinding.ActivityLiveTvBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OttDetailsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLiveTvBinding
    private lateinit var adapter: OttItemsAdapter
    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * Full, deduplicated result of the last successful fetch; it is only changed inside
     * runOnUiThread.
     */
    private val allOttItems = mutableListOf<OttItem>()
    /**
     * Shared by reference with OttItemsAdapter, so it must be changed in place and never
     * reassigned.
     */
    private val displayedItems = mutableListOf<OttItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLiveTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing puts content under the system bars, so the root gets padding equal
        // to the bar insets; returning the insets unconsumed lets child views see them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            insets
        }

        // Missing extras fall back to defaults: no name shows "OTT", and no URL gives an empty
        // string, which fetchOttData treats as nothing to load.
        val ottName = intent.getStringExtra("OTT_NAME") ?: "OTT"
        val ottUrl = intent.getStringExtra("OTT_URL") ?: ""

        binding.tvToolbarTitle.text = ottName
        binding.toolbar.setNavigationOnClickListener { finish() }
        
        // Update Hint with OTT name
        binding.etSearchLiveTv.hint = "Search in $ottName..."

        // The adapter has to exist before the search listener or the fetch can reach filterItems
        // or resetItems.
        setupRecyclerView()
        setupSearch()
        fetchOttData(ottUrl)
    }

    private fun setupSearch() {
        binding.etSearchLiveTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The query is trimmed and lowercased, so text made only of spaces counts as empty
                // and restores the full list.
                val query = s.toString().trim().lowercase()
                if (query.isNotEmpty()) {
                    binding.ivClearSearchLiveTv.visibility = View.VISIBLE
                    filterItems(query)
                } else {
                    binding.ivClearSearchLiveTv.visibility = View.GONE
                    resetItems()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.ivClearSearchLiveTv.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty query, which hides this button
            // and resets the list.
            binding.etSearchLiveTv.setText("")
        }
    }

    private fun filterItems(query: String) {
        // Case-insensitive substring match on the title only; for example, "man" matches "Batman
        // Begins". Each keystroke filters from the full allOttItems, not from the previous result.
        val filtered = allOttItems.filter { it.title.lowercase().contains(query) }
        displayedItems.clear()
        displayedItems.addAll(filtered)
        adapter.notifyDataSetChanged()
    }

    private fun resetItems() {
        displayedItems.clear()
        displayedItems.addAll(allOttItems)
        adapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        adapter = OttItemsAdapter(displayedItems)
        binding.rvLiveTv.layoutManager = GridLayoutManager(this, 3)
        binding.rvLiveTv.adapter = adapter
    }

    private fun fetchOttData(url: String) {
        // Returns before the progress bar is shown, so an empty URL leaves an empty grid with no
        // spinner.
        if (url.isEmpty()) return
        binding.progressBar.visibility = View.VISIBLE

        // Decrypt and fetch JSON
        val finalUrl = SecurityUtils.decryptUrl(url)

        val request = Request.Builder()
            .url(finalUrl)
            .build()

        // enqueue runs these callbacks off the main thread, so every view change below goes
        // through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { binding.progressBar.visibility = View.GONE }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body?.string()
                // A non-2xx status, a null body and a parse exception all only hide the progress
                // bar, and so does a network error in onFailure; the existing lists stay as they
                // were.
                if (response.isSuccessful && body != null) {
                    try {
                        val data = gson.fromJson(body, OttDataResponse::class.java)
                        
                        runOnUiThread {
                            binding.progressBar.visibility = View.GONE
                            
                            // Flatten data: Hero + all categories into one single list
                            val flatList = mutableListOf<OttItem>()
                            // Hero items go in first, so distinctBy keeps their copy when the same
                            // id also appears in a category.
                            // An empty body parses to null: nothing to list
                            data?.hero?.let { flatList.addAll(it) }
                            data?.categories?.forEach { category ->
                                flatList.addAll(category.items)
                            }
                            
                            // Ensure uniqueness by id
                            val uniqueList = flatList.distinctBy { it.id }

                            allOttItems.clear()
                            allOttItems.addAll(uniqueList)
                            
                            // Shows every fetched item in the grid.
                            resetItems() // Populate display with initial data
                        }
                    } catch (e: Exception) {
                        runOnUiThread { binding.progressBar.visibility = View.GONE }
                    }
                } else {
                    runOnUiThread { binding.progressBar.visibility = View.GONE }
                }
            }
        })
    }
}
