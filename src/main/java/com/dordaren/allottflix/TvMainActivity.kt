/*
 * Builds the TV home in onCreate: it sets up the sidebar clicks and the RecyclerView layout
 * managers, then starts the feed loads. Each feed's callback attaches an adapter and hides its
 * block when empty. onResume redraws the profile card and the continue-watching row from
 * SharedPreferences whenever the screen returns. For a logged-in user it then asks
 * UserSession.refresh for the server's premium state and redraws the card again when that answers.
 * Back is routed to showExitDialog instead of closing the screen.
 */
package com.dordaren.allottflix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityTvMainBinding

/**
 * TV home: a D-pad sidebar beside the hero pager, continue watching, events and the movie rows.
 * Every feed goes through HomeFeeds, which also caches the configs and feeds that TvSearchActivity
 * and the players read from cacheDir.
 */
class TvMainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTvMainBinding
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupSidebar()
        setupContent()
        loadFeeds()

        // Registered with this activity as its lifecycle owner, so the callback is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this) { showExitDialog() }

        // Start the remote on the sidebar
        binding.tvMenuHome.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // The card is first drawn from the stored prefs so it is correct at once. The refresh
        // below may then switch it between Premium and Free.
        updateUserProfile()
        loadContinueWatching()
        // Premium may have changed on the server since the last visit
        if (getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
            // refresh posts onDone to the main thread on success, on network failure and when no
            // userId is stored.
            UserSession.refresh(this) { updateUserProfile() }
        }
    }

    private fun setupSidebar() {
        binding.tvMenuHome.setOnClickListener { binding.nestedScrollViewTv.scrollTo(0, 0) }
        // TvSearchActivity lists every cached movie, beyond the rows shown here
        binding.tvMenuMovies.setOnClickListener { startActivity(Intent(this, TvSearchActivity::class.java)) }
        binding.tvMenuLiveTv.setOnClickListener { startActivity(Intent(this, TvLiveTvActivity::class.java)) }
        binding.tvMenuOtt.setOnClickListener { startActivity(Intent(this, TvAllOttActivity::class.java)) }
        // Logout removes only the session keys in UserPrefs. The continue-watching list lives in
        // separate prefs and survives.
        binding.tvMenuLogout.setOnClickListener {
            UserSession.logout(this)
            updateUserProfile()
            Toast.makeText(this, "Logged out", Toast.LENGTH_SHORT).show()
        }
        // A tap by a logged-in user does nothing; only guests are sent to TvLoginActivity.
        binding.llTvUserProfile.setOnClickListener {
            val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            if (!prefs.getBoolean("isLoggedIn", false)) {
                startActivity(Intent(this, TvLoginActivity::class.java))
            }
        }
    }

    private fun setupContent() {
        binding.rvTvMovieSections.layoutManager = LinearLayoutManager(this)
        binding.rvTvContinueWatching.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTvEvents.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.tvTvClearContinue.setOnClickListener {
            // With the key removed, the next read falls back to "[]", so the row hides.
            getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).edit().remove("movies").apply()
            loadContinueWatching()
        }
    }

    private fun loadFeeds() {
        HomeFeeds.loadMovieSections(this) { sections ->
            binding.rvTvMovieSections.adapter = TvCategoryAdapter(sections)

            // Example: two sections of 3 and 2 movies where one movie has a sliderUrl give a
            // one-page hero. If no movie has a sliderUrl, both the label and the pager are hidden.
            val heroMovies = sections.flatMap { it.movies }.filter { !it.sliderUrl.isNullOrEmpty() }
            val heroVisibility = if (heroMovies.isEmpty()) View.GONE else View.VISIBLE
            binding.tvFeaturedLabel.visibility = heroVisibility
            binding.vpTvHero.visibility = heroVisibility
            binding.vpTvHero.adapter = TvHeroAdapter(heroMovies)
        }

        HomeFeeds.loadEvents(this) { matches ->
            binding.llTvEvents.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
            binding.rvTvEvents.adapter = TvEventMatchAdapter(matches)
        }

        // Not shown here; loaded so their configs and feeds are cached for search and the players
        HomeFeeds.loadLiveTv(this) { }
        HomeFeeds.loadOtt(this) { }
    }

    /**
     * Reads the list the players save under "ContinueWatching"; unreadable JSON counts as empty.
     */
    private fun loadContinueWatching() {
        val json = getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).getString("movies", "[]")
        val type = object : TypeToken<List<Movie>>() {}.type
        // fromJson returns null for JSON null, which the elvis turns into an empty list; malformed
        // text throws and is caught.
        val movies: List<Movie> = try { gson.fromJson(json, type) ?: emptyList() } catch (e: Exception) { emptyList() }

        binding.llTvContinueWatching.visibility = if (movies.isEmpty()) View.GONE else View.VISIBLE
        binding.rvTvContinueWatching.adapter = TvContinueWatchingAdapter(movies)
    }

    private fun updateUserProfile() {
        val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("isLoggedIn", false)) {
            // A blank name falls back to the username. For example, name "  " with username "neo"
            // shows "neo" with the initial "N".
            val name = prefs.getString("name", null)?.takeIf { it.isNotBlank() }
                ?: prefs.getString("username", "") ?: ""
            // Same premium rule as the adapters' gates
            val isPremiumActive = prefs.getBoolean("isPremium", false) &&
                prefs.getLong("expiry", 0L) > System.currentTimeMillis()

            binding.tvTvProfileInitial.text = name.take(1).uppercase()
            binding.tvTvUserName.text = name
            // Example: isPremium true with expiry 0 reads as Free, because 0 is never later than
            // the current time.
            binding.tvTvUserStatus.text = if (isPremiumActive) "Premium" else "Free"
        } else {
            // Guest placeholders; tapping the card in this state opens TvLoginActivity.
            binding.tvTvProfileInitial.text = "G"
            binding.tvTvUserName.text = "Guest"
            binding.tvTvUserStatus.text = "Login"
        }
    }
}
