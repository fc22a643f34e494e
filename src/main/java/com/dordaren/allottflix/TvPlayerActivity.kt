/*
 * Plays a live channel or movie stream full screen with Media3 ExoPlayer and remembers movie
 * progress. onCreate takes the URL and headers from a CHANNEL_DATA extra first, falling back to
 * MOVIE_DATA, and finishes if neither yields a URL. For movies, the position is saved under the
 * title in the MovieProgress preferences on pause and stop, and the movie moves to the front of a
 * capped ContinueWatching list. The player is built in onCreate and released in onStop, while
 * AppStatusManager tracking runs from onStart to onStop.
 */
package com.dordaren.allottflix

import android.os.Build
import android.os.Bundle
import android.view.View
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
import com.dordaren.allottflix.databinding.ActivityTvPlayerBinding

class TvPlayerActivity : AppCompatActivity() {
    private var player: ExoPlayer? = null
    private lateinit var binding: ActivityTvPlayerBinding
    private val gson = Gson()

    /**
     * Set only when a movie extra is present; it stays null for channels, which turns off both
     * resuming and progress saving.
     */
    private var currentMovie: Movie? = null

    /** The stream and its headers, for onStart to build the player again after onStop released it. */
    private var streamUrl: String? = null
    private var streamHeaders: Map<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("CHANNEL_DATA", LiveTvChannel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("CHANNEL_DATA") as? LiveTvChannel
        }

        val movie = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("MOVIE_DATA", Movie::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("MOVIE_DATA") as? Movie
        }
        currentMovie = movie

        // The channel wins when present; a null channel headers map still falls back to the
        // movie's headers.
        val streamUrl = channel?.url ?: movie?.streamUrl
        val headers = channel?.headers ?: movie?.headers

        if (streamUrl == null) {
            finish()
            return
        }

        this.streamUrl = streamUrl
        streamHeaders = headers
        setupPlayer(streamUrl, headers)
    }

    override fun onStart() {
        super.onStart()
        AppStatusManager.startStatusTracking(this)
        // A movie resumes at the progress saved in onStop
        if (player == null) streamUrl?.let {
            intent.putExtra("RESUME_PLAYBACK", true)
            setupPlayer(it, streamHeaders)
        }
    }

    @OptIn(UnstableApi::class)
    private fun setupPlayer(url: String, headers: Map<String, String>?) {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/121.0.0.0 Safari/537.36")
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(20000)
            .setReadTimeoutMs(20000)
        
        // These headers go on every request made by data sources from this factory, including
        // playlist and segment fetches, not just the first URL.
        headers?.let { dataSourceFactory.setDefaultRequestProperties(it) }

        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()

        binding.playerViewTv.player = player

        // Only a URL containing ".m3u8" is forced to HLS; otherwise the mime type is null and
        // DefaultMediaSourceFactory infers the format from the URI.
        val mimeTypeVal = if (url.contains(".m3u8")) MimeTypes.APPLICATION_M3U8 else null

        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setMimeType(mimeTypeVal)
            .build()

        player?.setMediaItem(mediaItem)

        // The seek is issued before prepare, so playback starts at the saved position; channels
        // never resume because currentMovie is null.
        currentMovie?.let { movie ->
            val shouldResume = intent.getBooleanExtra("RESUME_PLAYBACK", false)
            if (shouldResume) {
                val prefs = getSharedPreferences("MovieProgress", MODE_PRIVATE)
                val savedPosition = prefs.getLong(movie.title, 0L)
                if (savedPosition > 0) {
                    player?.seekTo(savedPosition)
                }
            }
        }

        player?.prepare()
        player?.playWhenReady = true

        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Buffering indicator
                binding.playerLoaderTv.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }

            override fun onPlayerError(error: PlaybackException) {
                Toast.makeText(this@TvPlayerActivity, "Playback Error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        savePlaybackProgress()
        player?.pause()
    }

    private fun savePlaybackProgress() {
        val movie = currentMovie ?: return
        val p = player ?: return
        val position = p.currentPosition
    
        val duration = p.duration
    
        // Saves only between 10 s in and 10 s before the end, e.g. for a 600000 ms movie,
        // positions from 10001 to 589999 ms; outside that window nothing is written and the older
        // saved value stays.
        if (position > 10000 && position < duration - 10000) {
            val prefs = getSharedPreferences("MovieProgress", MODE_PRIVATE)
            prefs.edit().putLong(movie.title, position).apply()
            saveToContinueWatching(movie)
        }
    }

    private fun saveToContinueWatching(movie: Movie) {
        val prefs = getSharedPreferences("ContinueWatching", MODE_PRIVATE)
        val json = prefs.getString("movies", "[]")
        val type = object : TypeToken<MutableList<Movie>>() {}.type
        // Unreadable stored JSON resets the history to an empty list instead of throwing.
        val list: MutableList<Movie> = try { gson.fromJson(json, type) } catch (e: Exception) { mutableListOf() }
        // Removing entries with the same title keeps titles unique; the newest goes to index 0,
        // and take(15) drops the oldest entries past fifteen.
        list.removeAll { it.title == movie.title }
        list.add(0, movie)
        val finalList = list.take(15)
        prefs.edit().putString("movies", gson.toJson(finalList)).apply()
    }

    override fun onStop() {
        super.onStop()
        AppStatusManager.stopStatusTracking()
        // Saved here as well because the player is released just below, after which no position
        // can be read.
        savePlaybackProgress()
        player?.pause()
        player?.release()
        player = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onStop the player is already null, so this release only acts if a player still
        // exists.
        player?.release()
        player = null
    }
}
