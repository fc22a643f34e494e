/*
 * Exercises the TV home under Robolectric: its feeds, playing a movie and the continue-watching
 * row, sidebar navigation, profile state synced from the server, logout, the exit dialog, search
 * over feeds the home cached, and channel switching in the live player. startedBy consumes the
 * next started Intent, so each call sees only what was started since the last one. resume runs the
 * home's onResume work through instrumentation without relaunching it, which is how the tests make
 * it refresh continue-watching and the profile.
 */
package com.dordaren.allottflix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TvMainActivityTest {

    private fun rv(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Null when nothing was started, which the profile test uses to show a tap was ignored.
     */
    private fun startedBy(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    private fun resume(activity: Activity) = InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)

    @Test
    fun homeShowsFeedsPlaysAMovieAndKeepsContinueWatching() {
        val home = startApp(tv = true) as TvMainActivity
        val rows = rv(home, R.id.rvTvMovieSections)
        val events = rv(home, R.id.rvTvEvents)
        val hero = home.findViewById<ViewPager2>(R.id.vpTvHero)
        // All three adapters are attached asynchronously once the feeds arrive.
        waitUntil { rows.adapter != null && events.adapter != null && hero.adapter != null }
        // The stub has two "on" sources (the "off" one is left out), three slider movies and two events
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(3, hero.adapter!!.itemCount)
        assertEquals(2, events.adapter!!.itemCount)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.llTvEvents).visibility)

        val actionRow = holder(rows, 0) as TvCategoryAdapter.TvCategoryViewHolder
        assertEquals("Action", actionRow.binding.tvCategoryName.text.toString())
        // Taps the first movie of the nested Action row, bound directly from the row's inner
        // RecyclerView.
        holder(actionRow.binding.rvMovies, 0).itemView.performClick()
        val player = open<TvPlayerActivity>(home)
        val movie = player.get().intent.getSerializableExtra("MOVIE_DATA") as Movie
        assertEquals("Steel Horizon", movie.title)
        assertEquals("${backend().baseUrl()}/files/stream.m3u8?movie=steel", movie.streamUrl)
        // URI.path drops the query, so any GET of /files/stream.m3u8 shows the player requested
        // the stream.
        waitUntil { backend().requestLog().any { it.startsWith("GET ${URI(movie.streamUrl).path}") } }

        // Seeking to 15,000 ms gives a position worth saving, and pausing then stopping the player
        // is what stores it.
        player.get().findViewById<PlayerView>(R.id.playerViewTv).player!!.seekTo(15_000)
        player.pause().stop()
        // The home is resumed so it rebuilds the continue-watching row from what the player
        // stored.
        resume(home)
        val continueRow = rv(home, R.id.rvTvContinueWatching)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.llTvContinueWatching).visibility)
        assertEquals("Steel Horizon", (holder(continueRow, 0) as TvContinueWatchingAdapter.ViewHolder).binding.tvMovieTitle.text.toString())
        home.findViewById<View>(R.id.tvTvClearContinue).performClick()
        assertEquals(0, continueRow.adapter!!.itemCount)
        assertEquals(View.GONE, home.findViewById<View>(R.id.llTvContinueWatching).visibility)
    }

    @Test
    fun sidebarReachesEachScreenProfileFollowsTheServerAndBackAsksToExit() {
        val home = startApp(tv = true) as TvMainActivity
        val status = home.findViewById<TextView>(R.id.tvTvUserStatus)
        home.findViewById<View>(R.id.llTvUserProfile).performClick()
        assertEquals(TvLoginActivity::class.java.name, startedBy(home))
        // Each menu item starts its screen. startedBy consumes that start, so each check sees only
        // its own.
        mapOf(R.id.tvMenuMovies to TvSearchActivity::class, R.id.tvMenuLiveTv to TvLiveTvActivity::class, R.id.tvMenuOtt to TvAllOttActivity::class)
            .forEach { (id, screen) ->
                home.findViewById<View>(id).performClick()
                assertEquals(screen.java.name, startedBy(home))
            }
        // Home scrolls the page back to the top, 300 to 0.
        home.findViewById<View>(R.id.nestedScrollViewTv).scrollY = 300
        home.findViewById<View>(R.id.tvMenuHome).performClick()
        assertEquals(0, home.findViewById<View>(R.id.nestedScrollViewTv).scrollY)

        // Logged in as the stub's user, whom the server has since made premium
        backend().patch("user_profiles/u1", """{"premium": true, "expiry": ${System.currentTimeMillis() + 86_400_000}}""")
        home.getSharedPreferences("UserPrefs", 0).edit()
            .putBoolean("isLoggedIn", true).putString("userId", "u1").putString("name", "Stub User").apply()
        // Resuming makes the home fetch the profile for u1, which the server now marks premium, so
        // the status is waited for.
        resume(home)
        waitUntil { status.text == "Premium" }
        // The initial is the first letter of the stored name, "S" from "Stub User".
        assertEquals("S", home.findViewById<TextView>(R.id.tvTvProfileInitial).text.toString())
        assertEquals("Stub User", home.findViewById<TextView>(R.id.tvTvUserName).text.toString())
        home.findViewById<View>(R.id.llTvUserProfile).performClick()
        assertEquals(null, startedBy(home))

        home.findViewById<View>(R.id.tvMenuLogout).performClick()
        assertFalse(home.getSharedPreferences("UserPrefs", 0).getBoolean("isLoggedIn", false))
        assertEquals("Guest", home.findViewById<TextView>(R.id.tvTvUserName).text.toString())

        // Back asks to confirm rather than leaving; the confirm button finishes the home.
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnConfirmExit).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun searchAndTheLivePlayerFindWhatTheHomeCached() {
        val home = startApp(tv = true)
        val base = backend().baseUrl()
        // Waits for the home to have cached a movie feed, a playlist and a platform feed, named by
        // the hashCode of each full URL.
        val cached = listOf("movies_drama.json", "live_free.m3u", "ott_stubflix.json")
            .map { File(home.cacheDir, "${"$base/files/$it".hashCode()}.json") }
        waitUntil { cached.all { it.exists() } }

        home.findViewById<View>(R.id.tvMenuMovies).performClick()
        val search = next<TvSearchActivity>(home)
        val results = rv(search, R.id.rvTvSearchResults)
        for (title in listOf("Quiet River", "Stub News 24", "StubFlix", "Desert Code")) {
            search.findViewById<EditText>(R.id.etTvSearch).setText(title)
            // Idling the main looper lets any work posted by the text change run before the top
            // result is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(title, (holder(results, 0) as TvSearchAdapter.ViewHolder).binding.tvMovieTitle.text.toString())
        }

        // A channel built by hand with the same name as one in the cached playlist.
        val channel = LiveTvChannel("Stub News 24", "", "$base/files/stream.m3u8?ch=news24", "News")
        val intent = Intent(home, TvLiveTvPlayerActivity::class.java).putExtra("CHANNEL_DATA", channel)
        val livePlayer = Robolectric.buildActivity(TvLiveTvPlayerActivity::class.java, intent).setup().get()
        // D-pad right in the live player must switch channels, announced by a toast naming World
        // Report.
        livePlayer.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals("Switching to: World Report", ShadowToast.getTextOfLatestToast())
    }
}
