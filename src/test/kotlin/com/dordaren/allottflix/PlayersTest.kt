/*
 * Starts the down screen and the phone and TV players from the app's entry points. It then checks
 * what each player loads, where playback is saved and resumed, and how lock, channel switching and
 * VIP gating behave. Players are always fetched from their PlayerView and the stream from the
 * current media item, so checks still hold after a screen swaps in a new Player. Several tests
 * drive an ActivityController through pause, stop, start and resume, then assert a different
 * Player took over at the saved position or current channel. streamGets shows that playback
 * reached the stub's stream file.
 */
package com.dordaren.allottflix

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 2, 7, 9, 21 and 25 of JOBS.md: the down screen and the four players, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The !! fails the test when the view holds no player, for example after the screen released
     * it.
     */
    private fun player(a: Activity, id: Int): Player = a.findViewById<PlayerView>(id).player!!

    private fun uri(p: Player) = p.currentMediaItem!!.localConfiguration!!.uri.toString()

    /**
     * Matched by prefix, so requests with query strings or logged headers after the path all
     * count.
     */
    private fun streamGets() = backend().requestLog().filter { it.startsWith("GET /files/stream.m3u8") }

    private fun key(a: Activity, code: Int) {
        // Both down and up are sent, so handlers reacting to either edge of the key press fire.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    /** Lock hides play/pause, the seek bar and fullscreen, also across taps on the player; unlock brings them back. */
    private fun lockThenUnlock(a: Activity) {
        val pv = a.findViewById<PlayerView>(R.id.playerView)
        val controls = listOf(R.id.exo_play_pause, R.id.exo_progress, R.id.btn_fullscreen_custom).map { pv.findViewById<View>(it) }
        pv.showController()
        // isShown is true only when the view and every ancestor are visible, so a hidden
        // controller makes every control count as not shown.
        assertTrue(controls.all { it.isShown })
        pv.findViewById<View>(R.id.btn_lock).performClick()
        // Two taps check both states a tap could toggle the controller into. The locked controls
        // must stay hidden after each tap.
        repeat(2) {
            pv.performClick()
            assertTrue(controls.none { it.isShown })
        }
        pv.findViewById<View>(R.id.btn_lock).performClick()
        assertTrue(controls.all { it.isShown })
    }

    @Test
    fun appDownShowsGifAndExitOrBackLeaves() {
        backend().reset()
        // After a reset the "app" flag is stored as false, so the splash routes to the down
        // screen.
        backend().put("maini_fast", """{"app": false}""")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val down = open<AppDownActivity>(splash).get()
        // The GIF arrives through Glide after the screen is up, so the wait ends once the drawable
        // is a GifDrawable.
        waitUntil { down.findViewById<ImageView>(R.id.ivDownGif).drawable is GifDrawable }
        down.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(down.isFinishing)

        val again = Robolectric.buildActivity(AppDownActivity::class.java).setup().get()
        key(again, KeyEvent.KEYCODE_BACK)
        assertTrue(again.isFinishing)
    }

    @Test
    fun movieDetailsPlaysAndSavesProgressOnStop() {
        val main = startApp()
        // Counting first makes the wait below pass only on a stream request made by this details
        // screen.
        val before = streamGets().size
        click(main.findViewById(R.id.rvMain), "Steel Horizon")
        val details = open<MovieDetailsActivity>(main)
        val a = details.get()
        assertEquals("Steel Horizon", a.findViewById<TextView>(R.id.tvMovieTitle).text.toString())
        assertEquals("Director: A. Rao", a.findViewById<TextView>(R.id.tvDirector).text.toString())
        // related movies of the same category, read from the home's cache
        assertTrue(item(a.findViewById(R.id.rvRelatedMovies), "Iron Valley") != null)
        val p = player(a, R.id.playerView)
        assertTrue(uri(p).endsWith("stream.m3u8?movie=steel") && p.playWhenReady)
        waitUntil { streamGets().size > before }
        lockThenUnlock(a)

        p.seekTo(15_000)
        details.pause().stop()
        // Progress is saved on stop under the movie title. The range leaves up to 5 s for playback
        // advancing past the 15 s seek before the save.
        assertTrue(a.getSharedPreferences("MovieProgress", Context.MODE_PRIVATE).getLong("Steel Horizon", 0) in 15_000L..20_000L)
        assertTrue(a.getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).getString("movies", "")!!.contains("Steel Horizon"))
        // back on the screen a new player resumes where it stopped
        details.start().resume()
        val back = player(a, R.id.playerView)
        // A different Player instance with the same stream URL and the saved position shows the
        // screen rebuilt its player on return.
        assertTrue(back !== p && uri(back).endsWith("movie=steel") && back.currentPosition in 15_000L..20_000L)
    }

    @Test
    fun premiumMovieSendsFreeUserToPremium() {
        // a premium movie left in continue watching opens the details screen, which gates it
        context.getSharedPreferences("ContinueWatching", Context.MODE_PRIVATE).edit().putString("movies",
            """[{"title":"Midnight Pursuit","posterUrl":"","category":"Action","streamUrl":"x.m3u8","premium":true}]""").commit()
        val main = startApp()
        click(main.findViewById(R.id.rvContinueWatching), "Midnight Pursuit")
        val details = open<MovieDetailsActivity>(main).get()
        // The details screen finishes before creating any player: playerView holds none, and
        // PremiumActivity is started with a toast.
        assertTrue(details.isFinishing)
        assertNull(details.findViewById<PlayerView>(R.id.playerView).player)
        assertEquals(PremiumActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Premium Movie!"))
    }

    @Test
    fun liveTvPlayerSendsHeadersAndSwitchesInPlace() {
        val main = startApp()
        click(main.findViewById(R.id.rvLiveTvHome), "Cartoon Corner")
        val live = open<LiveTvPlayerActivity>(main)
        val a = live.get()
        assertEquals("Cartoon Corner", a.findViewById<TextView>(R.id.tvChannelNameLarge).text.toString())
        // the playlist's |Referer=... header goes with the stream request
        waitUntil { streamGets().any { it.contains("Referer=" + backend().baseUrl() + "/live") } }

        click(a.findViewById(R.id.rvRelatedChannels), "Stub News 24")
        waitUntil { a.findViewById<TextView>(R.id.tvChannelNameLarge).text.toString() == "Stub News 24" }
        // The switch happens inside the same activity, so it does not finish and no new screen is
        // queued.
        assertTrue(uri(player(a, R.id.playerView)).endsWith("ch=news24"))
        assertFalse(a.isFinishing)
        assertNull(shadowOf(a).peekNextStartedActivity())
        // left and come back to: a new player plays the current channel
        val before = player(a, R.id.playerView)
        live.pause().stop().start().resume()
        // After the lifecycle round trip, the new player plays the channel last chosen, not the
        // one the screen was opened with.
        assertTrue(player(a, R.id.playerView) !== before && uri(player(a, R.id.playerView)).endsWith("ch=news24"))
        lockThenUnlock(a)

        // picture-in-picture entered and left in fullscreen comes back to the fullscreen layout
        a.findViewById<PlayerView>(R.id.playerView).findViewById<View>(R.id.btn_fullscreen_custom).performClick()
        // Entering and leaving picture-in-picture while in fullscreen must keep the details hidden
        // and the player at full height.
        a.onPictureInPictureModeChanged(true, a.resources.configuration)
        a.onPictureInPictureModeChanged(false, a.resources.configuration)
        assertEquals(View.GONE, a.findViewById<View>(R.id.detailsScrollView).visibility)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById<View>(R.id.playerView).layoutParams.height)
    }

    @Test
    fun tvLivePlayerSwitchesChannelsFromCacheAndGatesVip() {
        val home = startApp(tv = true)
        // The TV live list reads channels from these cache files, named by the hashCode of each
        // playlist URL, so the test waits for both.
        val cache = listOf("live_free.m3u", "live_premium.m3u").map { "${(backend().baseUrl() + "/files/" + it).hashCode()}.json" }
        waitUntil { cache.all { File(context.cacheDir, it).exists() } }
        home.findViewById<View>(R.id.tvMenuLiveTv).performClick()
        val liveTv = open<TvLiveTvActivity>(home).get()
        click(liveTv.findViewById(R.id.rvTvLiveTv), "Stub News 24")
        val tvLive = open<TvLiveTvPlayerActivity>(liveTv)
        val a = tvLive.get()
        assertTrue(uri(player(a, R.id.playerViewTvLive)).endsWith("ch=news24"))

        // DPAD right moves to the next channel, and the rewind button moves back one. Both switch
        // in place.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(uri(player(a, R.id.playerViewTvLive)).endsWith("ch=world"))
        a.findViewById<PlayerView>(R.id.playerViewTvLive).findViewById<View>(R.id.exo_rew).performClick()
        assertTrue(uri(player(a, R.id.playerViewTvLive)).endsWith("ch=news24"))
        // left and come back to: a new player plays the current channel
        val before = player(a, R.id.playerViewTvLive)
        tvLive.pause().stop().start().resume()
        assertTrue(player(a, R.id.playerViewTvLive) !== before && uri(player(a, R.id.playerViewTvLive)).endsWith("ch=news24"))
        // left of the first channel wraps to the last one, a VIP channel: a guest is sent to log in
        key(a, KeyEvent.KEYCODE_DPAD_LEFT)
        // The wrapped-to VIP channel is refused for a guest. The player screen finishes and
        // TvLoginActivity is started.
        assertTrue(a.isFinishing)
        assertEquals(TvLoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun tvPlayerSavesProgressAndResumes() {
        val home = startApp(tv = true)
        click(home.findViewById(R.id.rvTvMovieSections), "Steel Horizon")
        val player = open<TvPlayerActivity>(home)
        val p = player(player.get(), R.id.playerViewTv)
        assertTrue(uri(p).endsWith("stream.m3u8?movie=steel") && p.playWhenReady)
        p.seekTo(15_000)
        player.pause().stop()
        val saved = context.getSharedPreferences("MovieProgress", Context.MODE_PRIVATE).getLong("Steel Horizon", 0)
        assertTrue(saved in 15_000L..20_000L)
        // back on the screen a new player resumes there
        player.start().resume()
        val back = player(player.get(), R.id.playerViewTv)
        // A new Player resumes within 5 s after the saved position, allowing for playback between
        // seek and save.
        assertTrue(back !== p && back.currentPosition in saved..saved + 5_000)
        // Stopping again saves the progress once more before a second TV home is started.
        player.pause().stop()

        // the TV home's continue-watching row resumes it where it stopped
        val home2 = startApp(tv = true)
        click(home2.findViewById(R.id.rvTvContinueWatching), "Steel Horizon")
        val resumed = open<TvPlayerActivity>(home2).get()
        // Opening from the continue-watching row resumes from the saved progress rather than from
        // the start.
        assertTrue(player(resumed, R.id.playerViewTv).currentPosition in saved..saved + 5_000)
    }
}
