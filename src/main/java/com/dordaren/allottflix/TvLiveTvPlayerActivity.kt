/*
 * Plays one live TV channel with ExoPlayer and lets the user step through every channel cached on
 * disk. onCreate reads the channel from the CHANNEL_DATA extra, loads the cached channels into
 * allChannels, finds the passed channel's position by URL and builds the player. The D-pad left
 * and right keys and the player's rewind and fast-forward buttons move currentIndex around the
 * list with wraparound. updatePlayerWithCurrentChannel then repeats the premium check before
 * swapping the media item. The HTTP data source factory is kept in a field so request headers can
 * change per channel without rebuilding the player, and onStop and onStart release the player and
 * build it again from currentChannel.
 */
package com.dordaren.allottflix

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityTvLiveTvPlayerBinding
import java.io.File

class TvLiveTvPlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTvLiveTvPlayerBinding
    private var player: ExoPlayer? = null
    /**
     * Null until setupPlayer runs; updatePlayerWithCurrentChannel changes headers on this instance
     * when the channel switches.
     */
    private var dataSourceFactory: DefaultHttpDataSource.Factory? = null

    private val allChannels = mutableListOf<LiveTvChannel>()
    /**
     * Stays -1 when no cached channel has the passed URL, and the switch methods below still reach
     * a valid index from there.
     */
    private var currentIndex = -1
    private var currentChannel: LiveTvChannel? = null
    private val gson = Gson()

    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvLiveTvPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("CHANNEL_DATA", LiveTvChannel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("CHANNEL_DATA") as? LiveTvChannel
        }

        // A missing or wrong-type extra ends the activity before any player is built, so player
        // stays null and onDestroy has nothing to release.
        if (channel == null) {
            finish()
            return
        }

        loadAllChannels()
        currentIndex = allChannels.indexOfFirst { it.url == channel.url }

        currentChannel = channel
        setupPlayer(channel)
        setupOnScreenControls()
        Toast.makeText(this, "Playing: ${channel.name}", Toast.LENGTH_SHORT).show()
    }

    private fun setupOnScreenControls() {
        // Reuse the player's control buttons for channel switching
        val nextBtn = binding.playerViewTvLive.findViewById<ImageButton>(R.id.exo_ffwd)
        // findViewById returns null if the controller layout lacks these ids, which is why the
        // listeners below use safe calls.
        val prevBtn = binding.playerViewTvLive.findViewById<ImageButton>(R.id.exo_rew) // Using rew as prev
        
        // Hide PiP/Lock buttons
        binding.playerViewTvLive.findViewById<View>(R.id.btn_pip)?.visibility = View.GONE
        binding.playerViewTvLive.findViewById<View>(R.id.btn_lock)?.visibility = View.GONE

        nextBtn?.setOnClickListener { playNextChannel() }
        prevBtn?.setOnClickListener { playPreviousChannel() }
    }

    /**
     * Rebuilds the full channel list from cache files. live_tv_config.json maps keys to configs,
     * and each config's source is cached in a file named after the hash code of its URL. Content
     * starting with #EXTM3U is parsed as an M3U playlist with the config's premium flag, and
     * anything else is read as a JSON channel list. Sources without a cache file are skipped, and
     * any exception stops the loading but keeps the channels added so far.
     */
    private fun loadAllChannels() {
        try {
            val configFile = File(cacheDir, "live_tv_config.json")
            if (!configFile.exists()) return
            val configMap = gson.fromJson<Map<String, LiveTvConfig>>(configFile.readText(), object : TypeToken<Map<String, LiveTvConfig>>() {}.type)
            for (config in configMap.values) {
                val cacheFile = File(cacheDir, "${config.url.hashCode()}.json")
                if (cacheFile.exists()) {
                    val content = cacheFile.readText()
                    val channels = if (content.startsWith("#EXTM3U")) {
                        M3uParser.parse(content, config.premium)
                    } else {
                        gson.fromJson<List<LiveTvChannel>>(content, object : TypeToken<List<LiveTvChannel>>() {}.type)
                    }
                    allChannels.addAll(channels)
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With no channel list, the D-pad keys fall through to the default handling instead of
        // being consumed.
        if (allChannels.isEmpty()) return super.onKeyDown(keyCode, event)
        
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> { playPreviousChannel(); true }
            KeyEvent.KEYCODE_DPAD_RIGHT -> { playNextChannel(); true }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun playNextChannel() {
        if (allChannels.isEmpty()) return
        // Wraps forward. With 5 channels, index 4 becomes 0, and the -1 left by a failed lookup
        // also becomes 0.
        currentIndex = (currentIndex + 1) % allChannels.size
        updatePlayerWithCurrentChannel()
    }

    private fun playPreviousChannel() {
        if (allChannels.isEmpty()) return
        // Wraps backward. Index 0 or -1 goes to the last channel, which is 4 with 5 channels.
        currentIndex = if (currentIndex - 1 < 0) allChannels.size - 1 else currentIndex - 1
        updatePlayerWithCurrentChannel()
    }

    @OptIn(UnstableApi::class)
    private fun updatePlayerWithCurrentChannel() {
        val channel = allChannels[currentIndex]
        
        val prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
        val isPaidPremium = prefs.getBoolean("isPremium", false)
        val expiryTime = prefs.getLong("expiry", 0L)
        // This is the same rule as the adapter's tap: a missing expiry reads as 0 and counts as
        // expired.
        val isValidPremium = isPaidPremium && expiryTime > System.currentTimeMillis()

        if (channel.premium) {
            if (!isLoggedIn) {
                Toast.makeText(this, "Please login to watch VIP channels", Toast.LENGTH_LONG).show()
                startActivity(Intent(this, TvLoginActivity::class.java))
                // Finishing here also ends the channel that was playing, not just the switch.
                finish()
                return
            } else if (!isValidPremium) {
                Toast.makeText(this, "This is a VIP channel. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                finish() // Closing player if no premium access during switch
                return
            }
        }

        Toast.makeText(this, "Switching to: ${channel.name}", Toast.LENGTH_SHORT).show()
        currentChannel = channel
        // A channel without headers clears the previous channel's
        dataSourceFactory?.setDefaultRequestProperties(channel.headers ?: emptyMap())
        // The HLS MIME type is set only when the URL contains .m3u8; otherwise null leaves the
        // format for the media source factory to detect.
        val mediaItem = MediaItem.Builder().setUri(channel.url).setMimeType(if (channel.url.contains(".m3u8")) MimeTypes.APPLICATION_M3U8 else null).build()
        player?.setMediaItem(mediaItem); player?.prepare(); player?.playWhenReady = true
    }

    @OptIn(UnstableApi::class)
    private fun setupPlayer(channel: LiveTvChannel) {
        // This user agent, redirects allowed between http and https, and 20-second connect and
        // read timeouts apply to every channel played through this factory.
        dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/121.0.0.0 Safari/537.36").setAllowCrossProtocolRedirects(true).setConnectTimeoutMs(20000).setReadTimeoutMs(20000)
        channel.headers?.let { dataSourceFactory?.setDefaultRequestProperties(it) }
        // The media source factory is built on the same instance held in the field, so the field
        // must be set before this line.
        player = ExoPlayer.Builder(this).setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory!!)).build()
        binding.playerViewTvLive.player = player
        val mediaItem = MediaItem.Builder().setUri(channel.url).setMimeType(if (channel.url.contains(".m3u8")) MimeTypes.APPLICATION_M3U8 else null).build()
        player?.setMediaItem(mediaItem); player?.prepare(); player?.playWhenReady = true
        // The loader shows only while the player is buffering. Errors are reported by a toast
        // only, with no retry and no channel switch.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { binding.playerLoaderTvLive.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE }
            override fun onPlayerError(error: PlaybackException) { Toast.makeText(this@TvLiveTvPlayerActivity, "Playback Error", Toast.LENGTH_SHORT).show() }
        })
    }

    // The player released in onStop is built again for the current channel
    override fun onStart() { super.onStart(); if (player == null) currentChannel?.let { setupPlayer(it) } }
    override fun onPause() { super.onPause(); player?.pause() }
    /**
     * Releasing the player and nulling the field makes onStart build a fresh one on return, and
     * currentChannel survives so the same channel resumes.
     */
    override fun onStop() { super.onStop(); player?.release(); player = null }
    override fun onDestroy() { super.onDestroy(); player?.release(); player = null }
}
