/*
 * Shows one movie's details and plays its stream, either locally through ExoPlayer or on a cast
 * device through CastPlayer, with one shared listener and custom overlay controls. onCreate reads
 * the Movie from the intent, turns away premium titles for non-premium users, then fills the
 * details, builds the players and lists related titles from cached JSON files. Whichever player is
 * current is tracked in player; setCurrentPlayer moves the position and play state across when a
 * cast session starts or ends. Progress goes to preferences on pause and stop. Players released in
 * onStop are rebuilt in onStart. Fullscreen, lock and picture-in-picture each hide or show root
 * children and overlay controls.
 */
package com.dordaren.allottflix

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TrackSelectionView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityMovieDetailsBinding
import java.io.File
import kotlin.math.abs

/**
 * isFullscreen and isLocked are read by the insets listener, the touch handler, the back handling
 * and the settings dialog, so every mode change must go through toggleFullscreen or the lock
 * button to keep them consistent.
 */
class MovieDetailsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMovieDetailsBinding
    /**
     * exoPlayer and castPlayer are both owned here; player only points at one of them and is never
     * released on its own.
     */
    private var exoPlayer: ExoPlayer? = null
    private var castPlayer: CastPlayer? = null
    private var player: Player? = null
    private var currentMovie: Movie? = null
    private val gson = Gson()
    private var isFullscreen = false
    private var isLocked = false

    private lateinit var audioManager: AudioManager
    private var gestureIndicatorCard: View? = null
    private var gestureIcon: ImageView? = null
    private var gestureProgress: ProgressBar? = null
    /**
     * The handler runs on the main looper, so hideGestureRunnable can touch views; it is posted
     * when a swipe ends and removed while a swipe is still moving.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideGestureRunnable = Runnable {
        gestureIndicatorCard?.visibility = View.GONE
    }

    @UnstableApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing is why the insets listener below has to pad the root by hand.
        enableEdgeToEdge()
        binding = ActivityMovieDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Fix for Edge-to-Edge overlap
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            if (!isFullscreen) {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Top padding stays 0, so the content starts under the status bar; only the side
                // and bottom bars are padded. The listener runs on each insets dispatch, so a
                // change of isFullscreen shows up on the next dispatch.
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            } else {
                v.setPadding(0, 0, 0, 0)
            }
            insets
        }

        // From API 33 the typed overload is used; older levels fall back to the untyped call and a
        // safe cast, so a wrong type yields null like a missing extra.
        val movie = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("MOVIE_DATA", Movie::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("MOVIE_DATA") as? Movie
        }

        // With no movie nothing else can work, so the activity closes before any player or view is
        // set up.
        if (movie == null) {
            finish()
            return
        }

        currentMovie = movie

        // Premium Check
        val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        val isPremium = prefs.getBoolean("isPremium", false)
        val expiryTime = prefs.getLong("expiry", 0)
        // Premium counts only while the flag is set and the stored expiry lies in the future; with
        // the default expiry of 0 the check is always false.
        val isUserActuallyPremium = isPremium && expiryTime > System.currentTimeMillis()

        // A premium title for a non-premium user opens the upgrade screen and closes this one
        // before any player is built.
        if (movie.premium && !isUserActuallyPremium) {
            Toast.makeText(this, "Premium Movie! Please upgrade your plan to watch ${movie.title}", Toast.LENGTH_LONG).show()
            startActivity(Intent(this, PremiumActivity::class.java))
            finish()
            return
        }

        // The order matters: setupPlayer needs currentMovie already set, and it calls
        // setupCustomControls, which finds views inside the PlayerView.
        setupDetails(movie)
        setupPlayer(movie)
        loadRelatedMovies(movie)

        // Handle Back Press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In fullscreen, back only leaves fullscreen. Otherwise the callback disables
                // itself and dispatches back again, so the default handling finishes the activity
                // after the interstitial call.
                if (isFullscreen) {
                    toggleFullscreen()
                } else {
                    AdManager.showInterstitial(this@MovieDetailsActivity)
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        
        // Handle auto-fullscreen if direct play is requested
        if (intent.getBooleanExtra("DIRECT_PLAY", false)) {
            // Starting in fullscreen goes through the same toggle as the button, so orientation,
            // layout and system bars all change together.
            toggleFullscreen()
        }

        binding.ivBack.setOnClickListener {
            AdManager.showInterstitial(this)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        AppStatusManager.startStatusTracking(this)
        // Players released in onStop are built again, resuming at the progress saved there
        if (exoPlayer == null && !isFinishing) currentMovie?.let {
            intent.putExtra("RESUME_PLAYBACK", true)
            setupPlayer(it)
        }
    }

    /**
     * Collects titles from two kinds of cached provider files, cloud and OTT, and shows up to 15
     * of them. Any read or parse error is printed and stops only that kind's loop, so the other
     * kind still loads.
     */
    private fun loadRelatedMovies(currentMovie: Movie) {
        val allMovies = mutableListOf<Movie>()
        
        // 1. Load Cloud Movies
        val movieConfigFile = File(cacheDir, "movie_config.json")
        if (movieConfigFile.exists()) {
            try {
                val providers: Map<String, MovieConfig> = gson.fromJson(
                    movieConfigFile.readText(),
                    object : TypeToken<Map<String, MovieConfig>>() {}.type
                )
                providers.values.forEach { config ->
                    val url = SecurityUtils.decryptUrl(config.url)
                    // Each provider's list is looked up under the decimal hashCode of its
                    // decrypted URL; a missing file just skips that provider.
                    val cachedFile = File(cacheDir, "${url.hashCode()}.json")
                    if (cachedFile.exists()) {
                        val providerMovies: List<Movie> = gson.fromJson(
                            cachedFile.readText(),
                            object : TypeToken<List<Movie>>() {}.type
                        )
                        // Exclude the current movie and filter by category
                        val related = providerMovies.filter { 
                            // Cloud titles match on category without regard to case and drop any
                            // entry with the same title as the current movie.
                            it.category.equals(currentMovie.category, ignoreCase = true) && it.title != currentMovie.title 
                        }
                        allMovies.addAll(related)
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }

        // 2. Load OTT Movies
        val ottConfigFile = File(cacheDir, "ott_config.json")
        if (ottConfigFile.exists()) {
            try {
                val providers: Map<String, OttConfig> = gson.fromJson(
                    ottConfigFile.readText(),
                    object : TypeToken<Map<String, OttConfig>>() {}.type
                )
                providers.values.forEach { config ->
                    val url = SecurityUtils.decryptUrl(config.url)
                    val cachedFile = File(cacheDir, "${url.hashCode()}.json")
                    if (cachedFile.exists()) {
                        val response = gson.fromJson(cachedFile.readText(), OttDataResponse::class.java)
                        response.categories?.forEach { cat ->
                            val ottMovies = cat.items.filter {
                                // The condition tests the current movie, not the item, so OTT
                                // entries are added only when the current movie's category is
                                // exactly "OTT", case included.
                                it.title != currentMovie.title && currentMovie.category == "OTT"
                            }.map {
                                // OTT items are mapped into Movie with category "OTT" so they can
                                // share the adapter with cloud titles; only title, poster, stream
                                // URL and headers are carried over.
                                Movie(
                                    title = it.title,
                                    posterUrl = it.poster,
                                    category = "OTT",
                                    streamUrl = it.stream_url,
                                    headers = it.headers
                                )
                            }
                            allMovies.addAll(ottMovies)
                        }
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }

        if (allMovies.isNotEmpty()) {
            // loadRelatedMovies is called from onCreate on the main thread, so this block runs at
            // once.
            runOnUiThread {
                binding.tvRelatedTitle.visibility = View.VISIBLE
                binding.rvRelatedMovies.visibility = View.VISIBLE
                
                binding.rvRelatedMovies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                
                // Shuffle and take a few
                val related = allMovies.distinctBy { it.title }.shuffled().take(15)
                binding.rvRelatedMovies.adapter = MovieAdapter(related)
            }
        }
    }

    private fun setupDetails(movie: Movie) {
        binding.tvMovieTitle.text = movie.title
        // Nullable fields fall back to fixed text, so a missing rating shows "IMDb N/A" and a
        // missing genre list shows an empty line.
        binding.tvImdb.text = "IMDb ${movie.imdbRating ?: "N/A"}"
        binding.tvYear.text = movie.releaseDate ?: ""
        binding.tvLanguage.text = movie.language ?: ""
        binding.tvGenre.text = movie.genre?.joinToString(", ") ?: ""
        binding.tvStoryline.text = movie.storyline ?: "No storyline available."
        binding.tvDirector.text = "Director: ${movie.director ?: "Unknown"}"

        // The poster URL is stored encrypted and must be decrypted before Glide can load it; the
        // launcher icon shows until it loads.
        val finalPosterUrl = SecurityUtils.decryptUrl(movie.posterUrl)
        Glide.with(this).load(finalPosterUrl).placeholder(R.mipmap.ic_launcher).into(binding.ivMoviePosterSmall)
    }

    @UnstableApi
    private fun setupPlayer(movie: Movie) {
        // Movie headers, when present, go on every HTTP request of this factory, next to the fixed
        // user agent and 20-second connect and read timeouts.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/121.0.0.0 Safari/537.36")
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(20000)
            .setReadTimeoutMs(20000)
            .apply { movie.headers?.let { setDefaultRequestProperties(it) } }

        // In DefaultLoadControl order: keep at least 30 s and at most 60 s buffered, start
        // playback after 1.5 s, and resume after a rebuffer once 2.5 s is buffered.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                30000, 
                60000, 
                1500, 
                2500
            )
            .build()

        exoPlayer = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(httpDataSourceFactory))
            .setLoadControl(loadControl)
            .build()

        // Initialize Cast Player safely
        try {
            // getSharedInstance throws when cast is not usable on the device; the catch then
            // leaves castPlayer null, so playback stays on ExoPlayer.
            val castContext = CastContext.getSharedInstance(this)
            castPlayer = CastPlayer(castContext)
            
            castPlayer?.setSessionAvailabilityListener(object : SessionAvailabilityListener {
                override fun onCastSessionAvailable() {
                    // The session callbacks hand the movie over between players; setCurrentPlayer
                    // carries the old position across.
                    setCurrentPlayer(castPlayer!!)
                }
                override fun onCastSessionUnavailable() {
                    setCurrentPlayer(exoPlayer!!)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When a cast session is already open, playback starts on the cast device; otherwise it
        // starts on ExoPlayer, which is never null at this point.
        val initialPlayer = if (castPlayer?.isCastSessionAvailable == true) castPlayer else exoPlayer
        setCurrentPlayer(initialPlayer!!)

        setupCustomControls()
    }

    /**
     * Moves playback to newPlayer. Position and playWhenReady are read from the old player before
     * it is stopped and cleared. On the first call player is null, so the start is 0 and playback
     * begins at once.
     */
    private fun setCurrentPlayer(newPlayer: Player) {
        if (player === newPlayer) return
        
        // Example: casting starts while ExoPlayer is at 120000 ms; the cast player gets the item
        // at 120000, and because the position is not 0 the saved progress is not read.
        val position = player?.currentPosition ?: 0L
        val playWhenReady = player?.playWhenReady ?: true
        
        player?.stop()
        player?.clearMediaItems()
        player = newPlayer
        binding.playerView.player = newPlayer

        currentMovie?.let { movie ->
            val finalStreamUrl = movie.streamUrl
            val movieItem = MediaItem.Builder()
                .setUri(finalStreamUrl)
                .setMimeType(if (finalStreamUrl.contains(".m3u8")) MimeTypes.APPLICATION_M3U8 else null)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(movie.title)
                        .setArtworkUri(Uri.parse(SecurityUtils.decryptUrl(movie.posterUrl)))
                        .build()
                )
                .build()

            // Handle Playback Progress: Resume if requested
            var startPosition = position
            // Saved progress is read only when the intent asks for resume and the old player gave
            // no position. That is the case after onStart rebuilds players, because onStop cleared
            // player, so the position read above was 0.
            if (intent.getBooleanExtra("RESUME_PLAYBACK", false) && position == 0L) {
                val progressPrefs = getSharedPreferences("MovieProgress", MODE_PRIVATE)
                val saved = progressPrefs.getLong(movie.title, 0L)
                if (saved > 0) {
                    startPosition = saved
                    Toast.makeText(this, "Resuming from where you left off", Toast.LENGTH_SHORT).show()
                }
            }

            // Use setMediaItem with position directly
            newPlayer.setMediaItem(movieItem, startPosition)
            newPlayer.prepare()
            // The old player's playWhenReady is applied after prepare, so a paused movie stays
            // paused on the new player.
            newPlayer.playWhenReady = playWhenReady
        }

        // The one listener goes on whichever player becomes current; a player holds it once, however
        // often it comes back. It drives the buffering spinner and the error toast for that player.
        player?.addListener(playerListener)
    }

    /**
     * Because the listener is attached to each current player, its spinner and error toast follow
     * whichever player reports the event.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            binding.playerLoader.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        }
        override fun onPlayerError(error: PlaybackException) {
            Toast.makeText(this@MovieDetailsActivity, "Playback Error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Overlay controls come from the PlayerView's controller layout, so each lookup may give null
     * and is used only through safe calls.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UnstableApi
    private fun setupCustomControls() {
        val btnBack = binding.playerView.findViewById<ImageButton>(R.id.btn_back_player)
        val btnLock = binding.playerView.findViewById<ImageButton>(R.id.btn_lock)
        val btnPip = binding.playerView.findViewById<ImageButton>(R.id.btn_pip)
        val btnHlsSelect = binding.playerView.findViewById<ImageButton>(R.id.btn_settings)
        val btnFullscreen = binding.playerView.findViewById<ImageButton>(R.id.btn_fullscreen_custom)
        val controlsContainer = binding.playerView.findViewById<View>(R.id.controls_container)
        val bottomBar = binding.playerView.findViewById<View>(R.id.bottom_bar)
        val mediaRouteButton = binding.playerView.findViewById<MediaRouteButton>(R.id.media_route_button)
        
        // Gesture Indicators
        gestureIndicatorCard = binding.playerView.findViewById(R.id.gesture_indicator_card)
        gestureIcon = binding.playerView.findViewById(R.id.gesture_icon)
        gestureProgress = binding.playerView.findViewById(R.id.gesture_progress)

        setupGestures()

        try {
            // getSharedInstance is called again only to find out whether cast works; when it
            // throws, the route button is left unset.
            CastContext.getSharedInstance(this)
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        btnBack?.setOnClickListener {
            if (isFullscreen) toggleFullscreen()
            else {
                AdManager.showInterstitial(this)
                finish()
            }
        }

        btnLock?.let { lockBtn ->
            lockBtn.setOnClickListener {
                // Locking hides every overlay control except the lock button itself, plus the
                // activity's own back arrow. Unlocking shows them again, but the back arrow only
                // outside fullscreen, and shows the controller at once.
                isLocked = !isLocked
                if (isLocked) {
                    lockBtn.setImageResource(R.drawable.ic_lock_player)
                    controlsContainer?.visibility = View.GONE
                    bottomBar?.visibility = View.GONE
                    btnPip?.visibility = View.GONE
                    btnHlsSelect?.visibility = View.GONE
                    btnBack?.visibility = View.GONE
                    mediaRouteButton?.visibility = View.GONE
                    binding.ivBack.visibility = View.GONE
                    Toast.makeText(this, "Player Locked", Toast.LENGTH_SHORT).show()
                } else {
                    lockBtn.setImageResource(R.drawable.ic_unlock_player)
                    controlsContainer?.visibility = View.VISIBLE
                    bottomBar?.visibility = View.VISIBLE
                    btnPip?.visibility = View.VISIBLE
                    btnHlsSelect?.visibility = View.VISIBLE
                    btnBack?.visibility = View.VISIBLE
                    mediaRouteButton?.visibility = View.VISIBLE
                    if (!isFullscreen) binding.ivBack.visibility = View.VISIBLE
                    binding.playerView.showController()
                }
            }
        }

        // The controller turns its children back on when it reappears, so while locked this
        // listener hides them again each time its visibility changes.
        binding.playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { _ ->
            if (isLocked) {
                controlsContainer?.visibility = View.GONE
                bottomBar?.visibility = View.GONE
                btnPip?.visibility = View.GONE
                btnHlsSelect?.visibility = View.GONE
                btnBack?.visibility = View.GONE
                mediaRouteButton?.visibility = View.GONE
            }
        })

        btnPip?.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // PiP needs API 26; the window is asked for a fixed 16:9 shape whatever the
                // video's real size.
                val pipParams = PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
                enterPictureInPictureMode(pipParams)
            } else Toast.makeText(this, "PIP not supported on this device", Toast.LENGTH_SHORT).show()
        }

        btnHlsSelect?.setOnClickListener { showTrackSelectionDialog() }
        
        btnFullscreen?.setOnClickListener { toggleFullscreen() }
    }

    @UnstableApi
    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestures() {
        // These locals belong to the touch closure and carry one gesture's start point and start
        // level from ACTION_DOWN to its moves.
        var startX = 0f
        var startY = 0f
        var startVol = 0f
        var startBright = 0f
        var activeGesture = false

        val screenWidth = resources.displayMetrics.widthPixels
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop

        // Gestures work only in fullscreen and unlocked. Returning false hands the event to the
        // PlayerView's own touch handling, so taps still toggle the controller.
        binding.playerView.setOnTouchListener { _, event ->
            if (!isFullscreen || isLocked) return@setOnTouchListener false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    activeGesture = false

                    // The left half of the screen controls brightness and the right half volume;
                    // the half is fixed at ACTION_DOWN and holds for the whole gesture.
                    if (startX < screenWidth / 2) {
                        val params = window.attributes
                        // A negative window brightness means no override is set, so the start
                        // level comes from the system setting scaled from 0–255 to 0–1.
                        startBright = if (params.screenBrightness < 0) {
                            Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
                        } else {
                            params.screenBrightness
                        }
                    } else {
                        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        // Volume is kept as a fraction of the music stream's maximum so both
                        // swipes can use one 0–1 scale.
                        startVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = startY - event.y // Swipe Up should be positive

                    // Trigger ONLY on vertical movement
                    if (!activeGesture && abs(dy) > touchSlop) {
                        activeGesture = true
                    }

                    if (activeGesture) {
                        val height = binding.playerView.height.toFloat()
                        // Travel is measured against the player's height, so a swipe over the full
                        // height moves the level from 0 to 1. Example: brightness 0.5 plus an
                        // upward swipe of a quarter height gives 0.75.
                        val gestureDelta = dy / height // Vertical sensitivity

                        if (startX < screenWidth / 2) {
                            // Brightness
                            val currentBright = (startBright + gestureDelta).coerceIn(0f, 1f)
                            val params = window.attributes
                            params.screenBrightness = currentBright
                            window.attributes = params

                            gestureIndicatorCard?.visibility = View.VISIBLE
                            gestureIcon?.setImageResource(R.drawable.ic_settings)
                            gestureProgress?.progress = (currentBright * 100).toInt()
                        } else {
                            // Volume
                            val currentVol = (startVol + gestureDelta).coerceIn(0f, 1f)
                            val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            // Example: max 15, start 6/15 = 0.4, upward swipe of half the height
                            // gives 0.9, and 0.9 × 15 = 13.5 truncates to step 13. Flag 0 shows no
                            // system volume panel.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (currentVol * max).toInt(), 0)

                            gestureIndicatorCard?.visibility = View.VISIBLE
                            gestureIcon?.setImageResource(android.R.drawable.ic_lock_silent_mode_off)
                            gestureProgress?.progress = (currentVol * 100).toInt()
                        }

                        // While the finger moves, any pending hide is cancelled so the card stays
                        // up; returning true keeps the PlayerView from also handling the swipe.
                        handler.removeCallbacks(hideGestureRunnable)
                        return@setOnTouchListener true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (activeGesture) {
                        // The indicator card hides 1 s after a real swipe ends; a plain tap
                        // returns false so the controller can react.
                        handler.postDelayed(hideGestureRunnable, 1000)
                    }
                    return@setOnTouchListener activeGesture
                }
            }
            false
        }
    }

    private fun toggleFullscreen() {
        isFullscreen = !isFullscreen
        if (isFullscreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // Fullscreen forces landscape, lets the player fill the root and stretches the video
            // with RESIZE_MODE_FILL, which may distort it.
            binding.playerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            
            // Do NOT hide player itself
            for (i in 0 until binding.root.childCount) {
                val v = binding.root.getChildAt(i)
                // The loader is skipped in both directions so it keeps the visibility set by the
                // playback state.
                if (v.id != R.id.playerView && v.id != R.id.playerLoader) {
                    v.visibility = View.GONE
                }
            }
            hideSystemUI()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Outside fullscreen the player height is 240 dp turned into pixels; example: density
            // 2.75 gives 660 px.
            binding.playerView.layoutParams.height = (240 * resources.displayMetrics.density).toInt()
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // The spinner keeps the visibility that the playback state gave it
            for (i in 0 until binding.root.childCount) {
                val v = binding.root.getChildAt(i)
                if (v.id != R.id.playerLoader) v.visibility = View.VISIBLE
            }
            showSystemUI()
        }
    }

    private fun hideSystemUI() {
        // Insets are no longer applied to the decor, and the bars come back only briefly after a
        // swipe from the edge.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun showSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, binding.root).show(WindowInsetsCompat.Type.systemBars())
    }

    @UnstableApi
    private fun showTrackSelectionDialog() {
        // With no current player there are no tracks to show, so nothing opens.
        val currentPlayer = player ?: return

        // Fullscreen uses a centered AlertDialog; otherwise a bottom sheet. The casts below and
        // the dismiss rule in setupTrackView depend on this same choice.
        val dialog = if (isFullscreen) {
            AlertDialog.Builder(this, R.style.CenteredPlayerSettingsDialog).create()
        } else {
            BottomSheetDialog(this, R.style.PlayerSettingsDialog)
        }

        val dialogView = layoutInflater.inflate(R.layout.dialog_player_settings, null)

        val videoView = dialogView.findViewById<TrackSelectionView>(R.id.video_selection_view)
        val audioView = dialogView.findViewById<TrackSelectionView>(R.id.audio_selection_view)
        val subtitleView = dialogView.findViewById<TrackSelectionView>(R.id.subtitle_selection_view)

        val currentTracks = currentPlayer.currentTracks

        // Video, audio and text sections are built from the same snapshot of current tracks; the
        // text section has no divider below it.
        setupTrackView(currentTracks, dialogView, currentPlayer, dialog, videoView, C.TRACK_TYPE_VIDEO, R.id.label_video, R.id.divider_1)
        setupTrackView(currentTracks, dialogView, currentPlayer, dialog, audioView, C.TRACK_TYPE_AUDIO, R.id.label_audio, R.id.divider_2)
        setupTrackView(currentTracks, dialogView, currentPlayer, dialog, subtitleView, C.TRACK_TYPE_TEXT, R.id.label_subtitle, null)

        if (isFullscreen) {
            (dialog as AlertDialog).setView(dialogView)
        } else {
            (dialog as BottomSheetDialog).setContentView(dialogView)
        }

        dialog.show()

        if (isFullscreen && dialog is AlertDialog) {
            // In fullscreen the dialog takes 75% of the width and 85% of the height; example: a
            // 2400×1080 px screen gives 1800×918 px.
            val width = (resources.displayMetrics.widthPixels * 0.75).toInt()
            val height = (resources.displayMetrics.heightPixels * 0.85).toInt()
            dialog.window?.setLayout(width, height)
        }
    }

    @UnstableApi
    private fun setupTrackView(
        currentTracks: Tracks,
        dialogView: View,
        currentPlayer: Player,
        dialog: AppCompatDialog,
        trackView: TrackSelectionView,
        type: Int,
        labelId: Int,
        dividerId: Int?
    ) {
        // Only groups of the asked track type are listed. With none, the label, the track list and
        // the divider for that section are all hidden.
        val trackGroups = currentTracks.groups.filter { it.type == type }

        if (trackGroups.isEmpty()) {
            dialogView.findViewById<View>(labelId).visibility = View.GONE
            trackView.visibility = View.GONE
            dividerId?.let { dialogView.findViewById<View>(it).visibility = View.GONE }
        } else {
            trackView.setShowDisableOption(true)
            trackView.setAllowAdaptiveSelections(true)
            // The view starts from the player's current parameters: whether this type is disabled,
            // and all overrides, of which the view uses only those for its groups.
            trackView.init(
                trackGroups,
                currentPlayer.trackSelectionParameters.disabledTrackTypes.contains(type),
                currentPlayer.trackSelectionParameters.overrides,
                null,
                object : TrackSelectionView.TrackSelectionListener {
                    override fun onTrackSelectionChanged(isDisabled: Boolean, overrides: Map<TrackGroup, TrackSelectionOverride>) {
                        val builder = currentPlayer.trackSelectionParameters.buildUpon()
                        builder.setTrackTypeDisabled(type, isDisabled)
                        // Overrides are cleared only for this type's groups before the new ones go
                        // in, so a change in one section keeps the choices made in the others.
                        trackGroups.forEach { builder.clearOverride(it.mediaTrackGroup) }
                        overrides.values.forEach { builder.addOverride(it) }
                        currentPlayer.trackSelectionParameters = builder.build()
                        // Only dismiss if it's an AlertDialog (fullscreen)
                        if (isFullscreen) {
                             (dialog as? AlertDialog)?.dismiss()
                        }
                    }
                }
            )
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // In PiP the controller is turned off and only the player and the loader stay in the
        // layout, with the player filling the window.
        if (isInPictureInPictureMode) {
            binding.playerView.useController = false
            for (i in 0 until binding.root.childCount) {
                val v = binding.root.getChildAt(i)
                if (v.id != R.id.playerView && v.id != R.id.playerLoader) {
                    v.visibility = View.GONE
                }
            }
            binding.playerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            binding.playerView.useController = true
            // The spinner keeps the visibility that the playback state gave it
            for (i in 0 until binding.root.childCount) {
                val v = binding.root.getChildAt(i)
                if (v.id != R.id.playerLoader) v.visibility = View.VISIBLE
            }
            // Leaving PiP first restores the 240 dp layout; when still in fullscreen, it then
            // applies the fullscreen height and hides the other children again.
            binding.playerView.layoutParams.height = (240 * resources.displayMetrics.density).toInt()
            if (isFullscreen) {
                binding.playerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                for (i in 0 until binding.root.childCount) {
                    val v = binding.root.getChildAt(i)
                    if (v.id != R.id.playerView && v.id != R.id.playerLoader) {
                        v.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // In PiP the activity is paused but still visible, so playback goes on; otherwise progress
        // is saved and playback paused.
        if (!isInPictureInPictureMode) {
            savePlaybackProgress()
            player?.pause()
        }
    }

    private fun savePlaybackProgress() {
        val movie = currentMovie ?: return
        val currentPlayer = player ?: return
        val currentPos = currentPlayer.currentPosition
        val duration = currentPlayer.duration

        // Progress is saved only after 10 s of playback and, when the duration is known, more than
        // 10 s before the end. Example: for a 600000 ms movie, 595000 is not saved because it is
        // past 590000. When nothing is saved, any older saved value stays as it was.
        if (currentPos > 10000 && (duration <= 0 || currentPos < duration - 10000)) {
            val prefs = getSharedPreferences("MovieProgress", MODE_PRIVATE)
            // Progress is keyed by title alone, so two movies with the same title share one saved
            // position.
            prefs.edit().putLong(movie.title, currentPos).apply()

            // Also save to Continue Watching
            saveToContinueWatching(movie)
        }
    }

    private fun saveToContinueWatching(movie: Movie) {
        val prefs = getSharedPreferences("ContinueWatching", MODE_PRIVATE)
        val json = prefs.getString("movies", "[]")
        // An empty list is stored as the default "[]", so the first save parses to an empty list.
        val list: MutableList<Movie> = gson.fromJson(json, object : TypeToken<MutableList<Movie>>() {}.type)

        // Any earlier entry with the same title is dropped before the movie goes to the front, so
        // each title appears once and the newest comes first.
        list.removeAll { it.title == movie.title }
        list.add(0, movie)

        // Only the 15 newest entries are kept; older ones drop off the end.
        val limitedList = list.take(15)
        prefs.edit().putString("movies", gson.toJson(limitedList)).apply()
    }

    override fun onStop() {
        super.onStop()
        AppStatusManager.stopStatusTracking()
        // Progress is saved again here because onPause skipped it in PiP, and pausing here stops
        // playback even when leaving PiP.
        savePlaybackProgress()
        player?.pause()

        // Outside PiP both players are released and cleared, which makes onStart rebuild them; in
        // PiP they are kept so the small window goes on playing.
        if (!isInPictureInPictureMode) {
            exoPlayer?.release()
            exoPlayer = null
            castPlayer?.release()
            castPlayer = null
            player = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After a normal onStop both fields are already null, so these calls do nothing; they
        // release the players only when the activity stopped while in PiP.
        exoPlayer?.release()
        castPlayer?.release()
        player = null
    }
}
