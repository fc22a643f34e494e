/*
 * Plays one live TV channel passed in the launching intent, either locally through ExoPlayer or on
 * a Cast receiver through CastPlayer, and lets the viewer jump to other channels read from cached
 * playlist files. onCreate reads the channel, fills the header, builds both players through
 * setupPlayer and fills the related grid. setCurrentPlayer is the single point that moves the
 * media item, position and play state from one Player to the other, and the player field always
 * points at the one attached to the PlayerView. Fullscreen and lock state live in fields that the
 * insets, back, touch, controller and dialog handlers read at event time, so toggling them changes
 * how later events are handled.
 */
package com.dordaren.allottflix

import android.app.PictureInPictureParams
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
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TrackSelectionView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityLiveTvPlayerBinding
import java.io.File
import kotlin.math.abs

@UnstableApi
class LiveTvPlayerActivity : AppCompatActivity() {

    /**
     * Shared by loadRelatedChannels to parse both the source config map and the cached JSON
     * channel lists.
     */
    private val gson = Gson()
    private lateinit var binding: ActivityLiveTvPlayerBinding
    private var exoPlayer: ExoPlayer? = null
    private var castPlayer: CastPlayer? = null
    /**
     * Whichever of exoPlayer or castPlayer is currently bound to the PlayerView; it is null before
     * setupPlayer and after release, which makes the pause calls and the track dialog do nothing.
     */
    private var player: Player? = null
    private var currentChannel: LiveTvChannel? = null
    /**
     * Only toggleFullscreen flips this flag.
     */
    private var isFullscreen = false
    /**
     * While true, touch gestures are ignored and the controller visibility listener keeps the
     * player controls hidden.
     */
    private var isLocked = false
    /**
     * These three views are assigned in setupCustomControls and stay null until then, so every use
     * goes through a safe call.
     */
    private var gestureIndicatorCard: View? = null
    private var gestureIcon: ImageView? = null
    private var gestureProgress: ProgressBar? = null
    private lateinit var audioManager: AudioManager
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper after a gesture ends; each drag step removes any pending post, so
     * the card stays up while dragging and disappears one second after the finger lifts.
     */
    private val hideGestureRunnable = Runnable { gestureIndicatorCard?.visibility = View.GONE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityLiveTvPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Outside fullscreen the sides and bottom are padded by the system bar insets while the
        // top stays at zero; in fullscreen all padding is removed so the video can fill the
        // display. The insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            if (!isFullscreen) {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            } else {
                v.setPadding(0, 0, 0, 0)
            }
            insets
        }

        // From Android 13 the typed overload is used, older versions use the deprecated one with a
        // safe cast, so a missing or wrongly typed extra yields null on either path.
        val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("CHANNEL_DATA", LiveTvChannel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("CHANNEL_DATA") as? LiveTvChannel
        }

        // With no channel there is nothing to play, so the activity closes before any player is
        // built.
        if (channel == null) {
            finish()
            return
        }

        currentChannel = channel
        setupChannelInfo(channel)
        setupPlayer(channel)
        loadRelatedChannels(channel)
        // Back first leaves fullscreen. Otherwise it calls AdManager.showInterstitial, disables
        // this callback and dispatches the press again, so the dispatcher falls through to the
        // default handling and finishes the activity instead of landing back here.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isFullscreen) {
                        toggleFullscreen()
                    } else {
                        AdManager.showInterstitial(this@LiveTvPlayerActivity)
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )

        binding.ivBack.setOnClickListener {
            AdManager.showInterstitial(this)
            finish()
        }
    }

    /**
     * Both players are released and all three references cleared before setupPlayer runs. Because
     * player is null, setCurrentPlayer does not touch the released instance, and the new channel
     * starts at position 0 with playWhenReady true.
     */
    private fun updateChannel(channel: LiveTvChannel) {
        currentChannel = channel
        exoPlayer?.release()
        exoPlayer = null
        castPlayer?.release()
        castPlayer = null
        player = null
        setupChannelInfo(channel)
        setupPlayer(channel)
        binding.detailsScrollView.smoothScrollTo(0, 0)
    }

    private fun setupChannelInfo(channel: LiveTvChannel) {
        binding.tvChannelNameLarge.text = channel.name
        binding.tvChannelCategory.text = channel.category.uppercase()
        // The launcher icon shows until the channel logo has loaded.
        Glide.with(this).load(channel.logo).placeholder(R.mipmap.ic_launcher).into(binding.ivChannelLogoLarge)
    }

    /**
     * Each call builds a new ExoPlayer whose HTTP requests carry the fixed user agent string,
     * follow redirects between http and https, and time out after 20 seconds on connect or read.
     * Any channel headers are sent on every request.
     */
    private fun setupPlayer(channel: LiveTvChannel) {
        val userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/121.0.0.0 Safari/537.36"
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(20000)
            .setReadTimeoutMs(20000)
        channel.headers?.let { dataSourceFactory.setDefaultRequestProperties(it) }
        // In milliseconds: buffer at least 30 s and at most 60 s, start playback once 1.5 s is
        // buffered, and resume after a rebuffer once 2.5 s is buffered.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(30000, 60000, 1500, 2500).build()
        exoPlayer = ExoPlayer.Builder(this).setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory)).setLoadControl(loadControl).build()
        // If obtaining the shared CastContext or building the CastPlayer throws, the stack trace
        // is printed, castPlayer stays null and playback stays local.
        try {
            val castContext = CastContext.getSharedInstance(this)
            castPlayer = CastPlayer(castContext)
            // Swaps the active player whenever a Cast session starts or ends; setCurrentPlayer
            // carries the current position across so playback continues on the other side.
            castPlayer?.setSessionAvailabilityListener(object : SessionAvailabilityListener {
                override fun onCastSessionAvailable() {
                    setCurrentPlayer(castPlayer!!)
                }
                override fun onCastSessionUnavailable() {
                    setCurrentPlayer(exoPlayer!!)
                }
            })
        } catch (e: Exception) { e.printStackTrace() }
        // If a Cast session is already running when the screen opens, playback starts on the
        // receiver straight away.
        val initialPlayer = if (castPlayer?.isCastSessionAvailable == true) castPlayer!! else exoPlayer!!
        setCurrentPlayer(initialPlayer)
        setupCustomControls()
    }

    /**
     * The identity check makes a repeated switch to the same player a no-op. The outgoing player's
     * position and playWhenReady are captured before it is stopped and emptied, then used to start
     * the current channel on the new one. With no previous player it starts at 0 and plays as soon
     * as it is ready.
     */
    private fun setCurrentPlayer(newPlayer: Player) {
        if (this.player === newPlayer) return
        var playbackPositionMs = 0L
        var playWhenReady = true
        this.player?.let {
            playbackPositionMs = it.currentPosition
            playWhenReady = it.playWhenReady
            it.stop()
            it.clearMediaItems()
        }
        this.player = newPlayer
        binding.playerView.player = newPlayer
        currentChannel?.let {
            // The item is typed as HLS whenever the URL contains ".m3u8" anywhere, query string
            // included; otherwise a null MIME type leaves the media source factory to infer the
            // format. The title and logo go into the item metadata.
            val mediaItem = MediaItem.Builder().setUri(it.url).setMimeType(if (it.url.contains(".m3u8")) MimeTypes.APPLICATION_M3U8 else null).setMediaMetadata(MediaMetadata.Builder().setTitle(it.name).setArtworkUri(Uri.parse(it.logo)).build()).build()
            newPlayer.setMediaItem(mediaItem, playbackPositionMs)
            newPlayer.prepare()
            newPlayer.playWhenReady = playWhenReady
        }
        newPlayer.addListener(playerListener)
    }

    /**
     * Added to each player as it becomes current, and held by it once however often it comes back.
     * The loader is visible only in the buffering state, and any playback error is reported as a
     * short toast carrying the exception message.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) { binding.playerLoader.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE }
        override fun onPlayerError(error: PlaybackException) { Toast.makeText(this@LiveTvPlayerActivity, "Playback Error: ${error.message}", Toast.LENGTH_SHORT).show() }
    }

    /**
     * The controls sit inside the PlayerView's controller layout, so each is looked up there and
     * may be null; every use is a safe call.
     */
    private fun setupCustomControls() {
        val btnBackPlayer = binding.playerView.findViewById<ImageButton>(R.id.btn_back_player)
        val btnLock = binding.playerView.findViewById<ImageButton>(R.id.btn_lock)
        val btnPip = binding.playerView.findViewById<ImageButton>(R.id.btn_pip)
        val btnSettings = binding.playerView.findViewById<ImageButton>(R.id.btn_settings)
        val btnFullscreen = binding.playerView.findViewById<ImageButton>(R.id.btn_fullscreen_custom)
        val controlsContainer = binding.playerView.findViewById<View>(R.id.controls_container)
        val bottomBar = binding.playerView.findViewById<View>(R.id.bottom_bar)
        val btnCast = binding.playerView.findViewById<MediaRouteButton>(R.id.media_route_button)
        gestureIndicatorCard = binding.playerView.findViewById(R.id.gesture_indicator_card)
        gestureIcon = binding.playerView.findViewById(R.id.gesture_icon)
        gestureProgress = binding.playerView.findViewById(R.id.gesture_progress)
        setupGestures()
        // The Cast button is wired only when a shared CastContext can be obtained; otherwise the
        // exception is printed and the button stays unconfigured.
        try { CastContext.getSharedInstance(this); CastButtonFactory.setUpMediaRouteButton(applicationContext, btnCast) } catch (e: Exception) { e.printStackTrace() }
        btnBackPlayer?.setOnClickListener { if (isFullscreen) toggleFullscreen() else { AdManager.showInterstitial(this); finish() } }
        // Locking hides every control plus the activity back arrow. Unlocking restores the buttons,
        // the container and the bottom bar, then shows the controller, while ivBack returns only
        // outside fullscreen because fullscreen keeps it hidden.
        btnLock?.setOnClickListener {
            isLocked = !isLocked
            if (isLocked) {
                btnLock.setImageResource(R.drawable.ic_lock_player)
                controlsContainer?.visibility = View.GONE
                bottomBar?.visibility = View.GONE
                btnPip?.visibility = View.GONE
                btnSettings?.visibility = View.GONE
                btnBackPlayer?.visibility = View.GONE
                btnCast?.visibility = View.GONE
                binding.ivBack.visibility = View.GONE
            } else {
                btnLock.setImageResource(R.drawable.ic_unlock_player)
                controlsContainer?.visibility = View.VISIBLE
                bottomBar?.visibility = View.VISIBLE
                btnPip?.visibility = View.VISIBLE
                btnSettings?.visibility = View.VISIBLE
                btnBackPlayer?.visibility = View.VISIBLE
                btnCast?.visibility = View.VISIBLE
                if (!isFullscreen) binding.ivBack.visibility = View.VISIBLE
                binding.playerView.showController()
            }
        }
        // While locked, this listener hides the same controls again on every controller visibility
        // change, leaving the lock button as the only way back.
        binding.playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            if (isLocked) {
                controlsContainer?.visibility = View.GONE
                bottomBar?.visibility = View.GONE
                btnPip?.visibility = View.GONE
                btnSettings?.visibility = View.GONE
                btnBackPlayer?.visibility = View.GONE
                btnCast?.visibility = View.GONE
            }
        })
        btnPip?.setOnClickListener {
            // Picture-in-picture needs API 26; on older versions the button does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val params = PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
                enterPictureInPictureMode(params)
            }
        }
        btnSettings?.setOnClickListener { showTrackSelectionDialog() }
        btnFullscreen?.setOnClickListener { toggleFullscreen() }
    }

    /**
     * A vertical drag on the left half of the screen sets window brightness and on the right half
     * the music stream volume, both as fractions 0 to 1. The drag distance as a fraction of the
     * player height is added to the value read at ACTION_DOWN. Example: volume 6 of 15 gives a
     * base of 0.4; an upward drag of 200 px on an 800 px tall player adds 0.25, giving 0.65,
     * volume (15 × 0.65).toInt() = 9 and progress 65.
     */
    private fun setupGestures() {
        // These locals are captured by the listener and persist across the events of one touch
        // sequence.
        var startX = 0f
        var startY = 0f
        var baseValue = 0f
        var isPerformingGesture = false
        val screenWidth = resources.displayMetrics.widthPixels
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        
        binding.playerView.setOnTouchListener { _, event ->
            if (!isFullscreen || isLocked) return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    isPerformingGesture = false
                    if (startX < screenWidth / 2) {
                        val lp = window.attributes
                        // A negative screenBrightness means the window follows the system setting,
                        // so the start value is the system brightness, 0 to 255, scaled to 0 to 1.
                        baseValue = if (lp.screenBrightness < 0) Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f else lp.screenBrightness
                    } else {
                        baseValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = startY - event.y
                    // A drag becomes a gesture only once its vertical travel exceeds the touch
                    // slop, so small movements during a tap change nothing. Moving up gives a
                    // positive deltaY and raises the value.
                    if (!isPerformingGesture && abs(deltaY) > touchSlop) {
                        isPerformingGesture = true
                    }
                    if (isPerformingGesture) {
                        val percent = deltaY / binding.playerView.height
                        val newValue = (baseValue + percent).coerceIn(0f, 1f)
                        handler.removeCallbacks(hideGestureRunnable)
                        gestureIndicatorCard?.visibility = View.VISIBLE
                        if (startX < screenWidth / 2) {
                            val lp = window.attributes
                            lp.screenBrightness = newValue
                            // The attributes are assigned back to the window so the brightness
                            // change is applied.
                            window.attributes = lp
                            gestureIcon?.setImageResource(R.drawable.ic_settings)
                            gestureProgress?.progress = (newValue * 100).toInt()
                        } else {
                            val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                            // Flags of 0 show no system volume panel; the gesture card is the only
                            // feedback.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVol * newValue).toInt(), 0)
                            gestureIcon?.setImageResource(android.R.drawable.ic_lock_silent_mode_off)
                            gestureProgress?.progress = (newValue * 100).toInt()
                        }
                        // Move events are consumed only while a gesture is running.
                        return@setOnTouchListener true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isPerformingGesture) {
                        handler.postDelayed(hideGestureRunnable, 1000)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }

    /**
     * Entering fullscreen locks landscape, stretches the player to its parent in fill mode, hides
     * every root child except the player and loader, and hides the system bars. Leaving restores
     * portrait, fit mode, all children but the loader and the system bars, and sets the player
     * back to 240 dp, for example 240 × 2.75 = 660 px at that density.
     */
    private fun toggleFullscreen() {
        isFullscreen = !isFullscreen
        if (isFullscreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            binding.playerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            for (i in 0 until binding.root.childCount) {
                val view = binding.root.getChildAt(i)
                if (view.id != R.id.playerView && view.id != R.id.playerLoader) view.visibility = View.GONE
            }
            hideSystemUI()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val heightInDp = 240f
            val density = resources.displayMetrics.density
            binding.playerView.layoutParams.height = (heightInDp * density).toInt()
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            for (i in 0 until binding.root.childCount) { val view = binding.root.getChildAt(i); if (view.id != R.id.playerLoader) view.visibility = View.VISIBLE }
            showSystemUI()
        }
    }

    /**
     * Content is laid out behind the bars, and the hidden bars reappear only briefly on a swipe.
     */
    private fun hideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, binding.root).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    private fun showSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, binding.root).show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Does nothing when no player is active. In fullscreen a centered AlertDialog is resized after
     * show() to 75% of the screen width and 85% of its height; otherwise a bottom sheet is used.
     */
    private fun showTrackSelectionDialog() {
        val player = player ?: return
        val dialog: AppCompatDialog = if (isFullscreen) AlertDialog.Builder(this, R.style.CenteredPlayerSettingsDialog).create() else BottomSheetDialog(this, R.style.PlayerSettingsDialog)
        val view = layoutInflater.inflate(R.layout.dialog_player_settings, null)
        val videoSelectionView = view.findViewById<TrackSelectionView>(R.id.video_selection_view)!!
        val audioSelectionView = view.findViewById<TrackSelectionView>(R.id.audio_selection_view)!!
        val subtitleSelectionView = view.findViewById<TrackSelectionView>(R.id.subtitle_selection_view)!!
        setupTrackView(player, view, dialog, videoSelectionView, C.TRACK_TYPE_VIDEO, R.id.label_video, R.id.divider_1)
        setupTrackView(player, view, dialog, audioSelectionView, C.TRACK_TYPE_AUDIO, R.id.label_audio, R.id.divider_2)
        setupTrackView(player, view, dialog, subtitleSelectionView, C.TRACK_TYPE_TEXT, R.id.label_subtitle, null)
        if (isFullscreen) (dialog as AlertDialog).setView(view) else (dialog as BottomSheetDialog).setContentView(view)
        dialog.show()
        if (isFullscreen && dialog is AlertDialog) dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.75).toInt(), (resources.displayMetrics.heightPixels * 0.85).toInt())
    }

    /**
     * Only the current track groups of the given type are listed; with none, the label, the view
     * and the divider under it are hidden. On a change, the type's disabled flag is set, every
     * override for this type's groups is cleared and the view's new overrides are added, so other
     * track types keep their choices. The centered dialog closes after a pick, but the bottom
     * sheet stays open.
     */
    private fun setupTrackView(player: Player, view: View, dialog: AppCompatDialog, trackView: TrackSelectionView, trackType: Int, labelId: Int, dividerId: Int?) {
        val groups = player.currentTracks.groups.filter { it.type == trackType }
        if (groups.isEmpty()) {
            view.findViewById<View>(labelId)!!.visibility = View.GONE
            trackView.visibility = View.GONE
            dividerId?.let { view.findViewById<View>(it)!!.visibility = View.GONE }
            return
        }
        trackView.setShowDisableOption(true)
        trackView.setAllowAdaptiveSelections(true)
        trackView.init(groups, player.trackSelectionParameters.disabledTrackTypes.contains(trackType), player.trackSelectionParameters.overrides, null) { isDisabled, overrides ->
            val builder = player.trackSelectionParameters.buildUpon()
            builder.setTrackTypeDisabled(trackType, isDisabled)
            groups.forEach { builder.clearOverride(it.mediaTrackGroup) }
            overrides.values.forEach { builder.addOverride(it) }
            player.trackSelectionParameters = builder.build()
            if (isFullscreen) (dialog as? AlertDialog)?.dismiss()
        }
    }

    /**
     * Each .json file in cacheDir other than the three config files is read as a cached playlist:
     * M3U text when it begins with "#EXTM3U", otherwise a JSON channel list. Its premium flag
     * comes from the last config entry whose URL hashCode, as a string, equals the file name
     * without ".json". Channels sharing the current channel's name are dropped, and unreadable
     * files are skipped.
     */
    private fun loadRelatedChannels(currentChannel: LiveTvChannel) {
        val allRelated = mutableListOf<LiveTvChannel>()
        val configFile = File(cacheDir, "live_tv_config.json")
        // When the config file is missing or fails to parse, the map is null and every related
        // channel is marked non-premium.
        val sourceConfigs = if (configFile.exists()) try { val type = object : TypeToken<Map<String, LiveTvConfig>>() {}.type; gson.fromJson<Map<String, LiveTvConfig>>(configFile.readText(), type) } catch (e: Exception) { null } else null
        cacheDir.listFiles()?.forEach { file ->
            if (file.name.endsWith(".json") && file.name != "movie_config.json" && file.name != "live_tv_config.json" && file.name != "ott_config.json") {
                try {
                    val content = file.readText()
                    val isPremium = sourceConfigs?.values?.lastOrNull { it.url.hashCode().toString() == file.name.replace(".json", "") }?.premium ?: false
                    if (content.startsWith("#EXTM3U")) allRelated.addAll(M3uParser.parse(content, isPremium).filter { it.name != currentChannel.name })
                    else try { val type = object : TypeToken<List<LiveTvChannel>>() {}.type; allRelated.addAll(gson.fromJson<List<LiveTvChannel>>(content, type).filter { it.name != currentChannel.name }.map { it.copy(premium = isPremium)}) } catch (e: Exception) { }
                } catch (e: Exception) { }
            }
        }
        // When nothing is found, the grid keeps no adapter and stays empty.
        if (allRelated.isNotEmpty()) {
            runOnUiThread {
                binding.rvRelatedChannels.let { rv ->
                    rv.layoutManager = GridLayoutManager(this, 3)
                    // Remove channels with duplicate URLs
                    val filtered: List<LiveTvChannel> = allRelated.distinctBy { it.url }.shuffled().take(15)
                    // A tap switches channels in place through updateChannel. The grid is not
                    // reloaded, so it still excludes only the original channel's name.
                    rv.adapter = LiveTvAdapter(filtered) { nextChannel ->
                        updateChannel(nextChannel)
                    }
                    // Nested scrolling is turned off for the grid, which sits inside
                    // detailsScrollView.
                    rv.isNestedScrollingEnabled = false
                }
            }
        }
    }

    /**
     * In picture-in-picture the controller is turned off and only the player and loader stay
     * visible, at full height; leaving it restores the controller, every root child but the loader
     * and the 240 dp player height, or the fullscreen layout when still in fullscreen.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            binding.playerView.useController = false
            for (i in 0 until binding.root.childCount) { val view = binding.root.getChildAt(i); if (view.id != R.id.playerView && view.id != R.id.playerLoader) view.visibility = View.GONE }
            binding.playerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            binding.playerView.useController = true
            for (i in 0 until binding.root.childCount) { val view = binding.root.getChildAt(i); if (view.id != R.id.playerLoader) view.visibility = View.VISIBLE }
            val heightInDp = 240f
            val density = resources.displayMetrics.density
            binding.playerView.layoutParams.height = (heightInDp * density).toInt()
            if (isFullscreen) {
                binding.playerView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                for (i in 0 until binding.root.childCount) { val view = binding.root.getChildAt(i); if (view.id != R.id.playerView && view.id != R.id.playerLoader) view.visibility = View.GONE }
            }
        }
    }

    /**
     * Playback continues while in picture-in-picture and pauses otherwise.
     */
    override fun onPause() { super.onPause(); if (!isInPictureInPictureMode) player?.pause() }
    /**
     * Players released in onStop are built again for the current channel.
     */
    override fun onStart() { super.onStart(); if (exoPlayer == null) currentChannel?.let { setupPlayer(it) } }
    /**
     * Outside picture-in-picture both players are released and all references cleared.
     */
    override fun onStop() { super.onStop(); player?.pause(); if (!isInPictureInPictureMode) { exoPlayer?.release(); exoPlayer = null; castPlayer?.release(); castPlayer = null; player = null } }
    /**
     * Releases whatever players are still held, such as those kept alive in picture-in-picture;
     * fields already cleared in onStop make these calls no-ops.
     */
    override fun onDestroy() { super.onDestroy(); exoPlayer?.release(); castPlayer?.release(); player = null }
}
