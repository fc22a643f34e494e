/*
 * Reads the category title and source URL from the launching intent, passes the URL through
 * SecurityUtils.decryptUrl and downloads a JSON array of Movie with OkHttp. The parsed list
 * replaces the contents of the movies list that MovieAdapter holds, and the adapter is then
 * notified, so the grid redraws from the same list object. A bad URL, a network failure, a non-2xx
 * status and unparseable JSON all go to showError, which hides the spinner and toasts.
 */
package com.dordaren.allottflix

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
import com.dordaren.allottflix.databinding.ActivitySeeAllBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Every movie of one home source (CategoryAdapter's "More"), in a three-column grid. */
class SeeAllActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySeeAllBinding
    private lateinit var adapter: MovieAdapter
    /**
     * MovieAdapter holds this list by reference, so it is changed in place and never replaced.
     */
    private val movies = mutableListOf<Movie>()

    private val client = OkHttpClient()
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySeeAllBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.tvToolbarTitle.text = intent.getStringExtra("CATEGORY_NAME") ?: ""
        binding.toolbar.setNavigationOnClickListener { finish() }

        adapter = MovieAdapter(movies)
        binding.rvSeeAll.apply {
            layoutManager = GridLayoutManager(this@SeeAllActivity, 3)
            adapter = this@SeeAllActivity.adapter
        }

        // A missing CATEGORY_URL becomes an empty string, which Request.Builder rejects, so the
        // screen shows the error toast instead of loading.
        fetchMovies(SecurityUtils.decryptUrl(intent.getStringExtra("CATEGORY_URL")))
    }

    private fun fetchMovies(url: String) {
        binding.progressBar.visibility = View.VISIBLE
        // url() throws IllegalArgumentException for text that isn't an http or https URL.
        // Returning here means no call is enqueued.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            showError()
            return
        }

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { showError() }
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonData = response.body?.string()
                val list: List<Movie>? = try {
                    if (response.isSuccessful) gson.fromJson(jsonData, object : TypeToken<List<Movie>>() {}.type) else null
                } catch (e: Exception) {
                    null
                }
                runOnUiThread {
                    // Null covers a non-2xx status and bad JSON alike. An empty JSON array is not
                    // null, so it just empties the grid.
                    if (list == null) {
                        showError()
                        return@runOnUiThread
                    }
                    binding.progressBar.visibility = View.GONE
                    movies.clear()
                    movies.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun showError() {
        binding.progressBar.visibility = View.GONE
        Toast.makeText(this, "Failed to load movies", Toast.LENGTH_SHORT).show()
    }
}
