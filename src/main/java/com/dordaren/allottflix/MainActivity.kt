/*
 * Builds the phone home screen and keeps it current. onCreate wires up the drawer, the rows,
 * search and back handling, then loadFeeds starts four HomeFeeds loads. Their callbacks, each
 * given once on the main thread, fill the adapters and count pendingLoads down to hide the
 * progress bar. onResume redraws continue watching and the profile from the ContinueWatching and
 * UserPrefs preferences. For a logged-in user it also calls UserSession.refresh with updateProfile
 * as the follow-up. Search filters allMovies, which only the movie load fills, so it finds nothing
 * until that load has answered.
 */
package com.dordaren.allottflix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityMainBinding
import com.dordaren.allottflix.databinding.DialogExitAppBinding
import com.dordaren.allottflix.databinding.NavHeaderBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Phone home screen: hero pager, movie rows, live TV, OTT, events and continue watching, a movie
 * search overlay, and the drawer with the user's profile and menu.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var headerBinding: NavHeaderBinding

    private val client = OkHttpClient()
    private val gson = Gson()

    // Every movie of the loaded sources, searched by etSearch
    private val allMovies = mutableListOf<Movie>()
    /**
     * Feed callbacks still outstanding. loadFeeds sets this to 4, one per HomeFeeds load, and each
     * callback calls loadFinished once.
     */
    private var pendingLoads = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge drawing puts content behind the system bars, so the root is padded by their
        // insets. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The drawer header is the NavigationView's header view at index 0. Binding it lets
        // updateProfile write the name, contact details and plan.
        headerBinding = NavHeaderBinding.bind(binding.navView.getHeaderView(0))

        setupDrawer()
        setupRows()
        setupSearch()
        setupBack()
        loadFeeds()
    }

    /**
     * onResume also runs on every return to this screen, for example from LoginActivity or
     * PremiumActivity. The drawer and continue-watching row therefore show changes made there.
     */
    override fun onResume() {
        super.onResume()
        loadContinueWatching()
        updateProfile()
        // Premium is read again from the server, so the gates follow it
        if (getSharedPreferences("UserPrefs", MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
            UserSession.refresh(this) { updateProfile() }
        }
    }

    private fun setupDrawer() {
        binding.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

        // The same listener is set on both profile views. A guest is sent to LoginActivity, while
        // a logged-in user gets the drawer.
        val profileClick = View.OnClickListener {
            if (getSharedPreferences("UserPrefs", MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        binding.flProfile.setOnClickListener(profileClick)
        binding.tvProfileInitial.setOnClickListener(profileClick)

        binding.ivRemoveAds.setOnClickListener { startActivity(Intent(this, PremiumActivity::class.java)) }
        headerBinding.btnUpgrade.setOnClickListener { startActivity(Intent(this, PremiumActivity::class.java)) }

        binding.navView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_live_tv -> startActivity(Intent(this, LiveTvActivity::class.java))
                R.id.nav_ott -> startActivity(Intent(this, AllOttActivity::class.java))
                R.id.nav_premium -> startActivity(Intent(this, PremiumActivity::class.java))
                // Share and rate fetch the help config on each tap, and the intent starts only
                // once it has loaded. The drawer closes right away, without waiting for the fetch.
                R.id.nav_share -> fetchHelpConfig { help ->
                    val share = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, help.share_app)
                    }
                    startActivity(Intent.createChooser(share, "Share via"))
                }
                R.id.nav_rate -> fetchHelpConfig { help ->
                    try {
                        // Any failure to start the view intent, such as no app able to open
                        // rate_app, ends in the toast.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(help.rate_app)))
                    } catch (e: Exception) {
                        Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show()
                    }
                }
                R.id.nav_logout -> {
                    // The header is redrawn from whatever UserSession.logout left in UserPrefs.
                    UserSession.logout(this)
                    updateProfile()
                    Toast.makeText(this, "Logged out", Toast.LENGTH_SHORT).show()
                }
            }
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // Returning true reports the item selection as handled.
            true
        }
    }

    private fun updateProfile() {
        val prefs = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
        // A blank stored name falls back to the username. The initial is the first character,
        // uppercased, or "?" when both are empty; a guest shows "G".
        val fullName = prefs.getString("name", "").orEmpty().ifBlank { prefs.getString("username", "").orEmpty() }
        val name = if (isLoggedIn) fullName else "Guest"
        val initial = name.trim().take(1).uppercase().ifEmpty { "?" }

        binding.tvProfileInitial.text = initial
        headerBinding.tvNavInitial.text = initial
        headerBinding.tvNavName.text = name
        headerBinding.tvNavEmail.text = if (isLoggedIn) prefs.getString("gmail", "") else ""
        headerBinding.tvNavPhone.text = if (isLoggedIn) prefs.getString("number", "") else ""

        val expiry = prefs.getLong("expiry", 0L)
        val now = System.currentTimeMillis()
        // This is the same rule as AdManager.isPremiumUser: the flag counts only while the expiry
        // is in the future.
        val isActuallyPremium = prefs.getBoolean("isPremium", false) && expiry > now

        if (isActuallyPremium) {
            // This rounds up to whole days. An expiry 36 hours away gives (36h + 24h − 1 ms) / 24h
            // = 2, and exactly 24 hours away gives 1.
            val daysLeft = (expiry - now + DAY_MS - 1) / DAY_MS
            headerBinding.tvVipBadgeNav.visibility = View.VISIBLE
            headerBinding.tvPremiumStatusLabel.text = "Premium"
            headerBinding.tvCountdown.text = "$daysLeft days left"
            headerBinding.tvCountdown.visibility = View.VISIBLE
            headerBinding.btnUpgrade.visibility = View.GONE
        } else {
            headerBinding.tvVipBadgeNav.visibility = View.GONE
            headerBinding.tvPremiumStatusLabel.text = "Free Plan"
            headerBinding.tvCountdown.visibility = View.GONE
            headerBinding.btnUpgrade.visibility = View.VISIBLE
        }
    }

    private fun fetchHelpConfig(onLoaded: (HelpConfig) -> Unit) {
        val request = Request.Builder().url(ApiConfig.helpConfigUrl).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { Toast.makeText(this@MainActivity, "Failed to load link", Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                val help = try {
                    // A non-2xx answer, a null body and unparsable JSON all give null and end in
                    // the same toast.
                    if (response.isSuccessful && json != null) gson.fromJson(json, HelpConfig::class.java) else null
                } catch (e: Exception) { null }
                runOnUiThread {
                    if (help != null) onLoaded(help)
                    else Toast.makeText(this@MainActivity, "Failed to load link", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun setupRows() {
        binding.rvMain.layoutManager = LinearLayoutManager(this)
        binding.rvMain.isNestedScrollingEnabled = false
        for (rv in listOf(binding.rvContinueWatching, binding.rvLiveTvHome, binding.rvOttHome, binding.rvEvents)) {
            rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
        // Search results are shown in a three-column grid.
        binding.rvSearchResults.layoutManager = GridLayoutManager(this, 3)

        binding.tvLiveTvMore.setOnClickListener { startActivity(Intent(this, LiveTvActivity::class.java)) }
        binding.tvOttMore.setOnClickListener { startActivity(Intent(this, AllOttActivity::class.java)) }
        binding.tvClearContinue.setOnClickListener {
            // Clearing removes the whole "movies" key. loadContinueWatching then reads the "[]"
            // default and hides the row.
            getSharedPreferences("ContinueWatching", MODE_PRIVATE).edit().remove("movies").apply()
            loadContinueWatching()
        }
    }

    private fun loadFeeds() {
        pendingLoads = 4
        binding.progressBar.visibility = View.VISIBLE

        HomeFeeds.loadMovieSections(this) { sections ->
            allMovies.clear()
            // distinct drops movies that are equal under Movie's equals, so the same movie listed
            // by two sources enters search and the hero pager only once.
            allMovies.addAll(sections.flatMap { it.movies }.distinct())
            binding.rvMain.adapter = CategoryAdapter(sections)
            // The hero pager shows only movies that have a slider url.
            binding.vpHero.adapter = HeroAdapter(allMovies.filter { !it.sliderUrl.isNullOrEmpty() })
            loadFinished()
        }
        HomeFeeds.loadLiveTv(this) { channels ->
            binding.rvLiveTvHome.adapter = LiveTvAdapter(channels)
            loadFinished()
        }
        HomeFeeds.loadOtt(this) { configs ->
            // Adult platforms only for users whose preference allows them
            val isAdult = getSharedPreferences("UserPrefs", MODE_PRIVATE).getString("adult", "no").equals("yes", ignoreCase = true)
            val filteredList = configs.filter { ott -> !(ott.adult.equals("yes", ignoreCase = true) && !isAdult) }
            binding.rvOttHome.adapter = OttHomeAdapter(filteredList) { config -> openOtt(config) }
            loadFinished()
        }
        HomeFeeds.loadEvents(this) { matches ->
            binding.llEvents.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
            binding.rvEvents.adapter = EventMatchAdapter(matches)
            loadFinished()
        }
    }

    private fun loadFinished() {
        // The bar hides when the fourth callback arrives, whichever load it belongs to.
        if (--pendingLoads <= 0) binding.progressBar.visibility = View.GONE
    }

    private fun loadContinueWatching() {
        // "[]" is the default when nothing is saved. Unparsable JSON gives null, which becomes an
        // empty list and hides the row.
        val json = getSharedPreferences("ContinueWatching", MODE_PRIVATE).getString("movies", "[]")
        val movies: List<Movie>? = try {
            gson.fromJson(json, object : TypeToken<List<Movie>>() {}.type)
        } catch (e: Exception) { null }
        val list = movies ?: emptyList()
        binding.llContinueWatching.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.rvContinueWatching.adapter = ContinueWatchingAdapter(list)
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke reruns the search over allMovies. Trimming means text made only
                // of spaces closes the overlay.
                performSearch(s.toString().trim())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.ivClearSearch.setOnClickListener { binding.etSearch.setText("") }
    }

    private fun performSearch(query: String) {
        if (query.isEmpty()) {
            binding.searchOverlay.visibility = View.GONE
            binding.ivClearSearch.visibility = View.GONE
            return
        }
        // A case-insensitive substring match on the title, so "man" matches "Batman".
        val results = allMovies.filter { it.title.contains(query, ignoreCase = true) }
        binding.searchOverlay.visibility = View.VISIBLE
        binding.ivClearSearch.visibility = View.VISIBLE
        binding.rvSearchResults.adapter = MovieAdapter(results)
        binding.tvNoResults.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupBack() {
        onBackPressedDispatcher.addCallback(this) {
            when {
                binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> binding.drawerLayout.closeDrawer(GravityCompat.START)
                // Clearing the text fires the watcher, which calls performSearch with an empty
                // query and hides the overlay.
                binding.searchOverlay.visibility == View.VISIBLE -> binding.etSearch.setText("")
                else -> showExitDialog()
            }
        }
    }

    companion object {
        /**
         * 86,400,000 milliseconds.
         */
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}

/** The exit dialog of both home screens (MainActivity and TvMainActivity). */
fun Activity.showExitDialog() {
    val dialogBinding = DialogExitAppBinding.inflate(layoutInflater)
    val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
    dialogBinding.btnCancelExit.setOnClickListener { dialog.dismiss() }
    dialogBinding.btnConfirmExit.setOnClickListener {
        dialog.dismiss()
        // finishAffinity finishes this activity and every activity below it in the task, which
        // leaves the app.
        finishAffinity()
    }
    dialog.show()
    // The card draws its own rounded background
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
}
