/*
 * Drives the app's list screens end to end under Robolectric, each test starting from startApp on
 * a freshly reset stub backend, clicking through to a screen, waiting for its network-loaded
 * adapter to fill, then checking rows, search filtering and the Intent the next tap starts. The
 * private helpers read a RecyclerView by creating and binding holders themselves rather than
 * through layout, so every item is seen, not only those on screen. Search is driven by setting
 * EditText text, and the assertions follow on the next line with no wait. Any backend change must
 * come after startApp, since startApp resets the backend.
 */
package com.dordaren.allottflix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The list screens (jobs 8, 10, 11, 20, 22, 23, 24), each reached from the app's start on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private fun rv(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Yields 0 while the screen has not attached an adapter yet, so waitUntil conditions can poll
     * it from the first frame without a null pointer failure.
     */
    private fun count(activity: Activity, id: Int) = rv(activity, id).adapter?.itemCount ?: 0

    /** The holder whose title view (id [titleId]) reads [title]. */
    private fun holderTitled(rv: RecyclerView, titleId: Int, title: String) = (0 until rv.adapter!!.itemCount)
        .map { holder(rv, it) }.first { it.itemView.findViewById<TextView>(titleId).text.toString() == title }

    /**
     * Collected into a set, so order and repeated titles are ignored; tests that care about
     * duplicates check itemCount separately.
     */
    private fun titles(rv: RecyclerView, titleId: Int) = (0 until rv.adapter!!.itemCount)
        .map { holder(rv, it).itemView.findViewById<TextView>(titleId).text.toString() }.toSet()

    /** The next activity [from] starts, once it has (an item-click ad may come first). */
    private fun started(from: Activity): Intent {
        // Peeking leaves the Intent in place, so a later next(from) can still launch it; the wait
        // covers clicks whose start only happens after an ad callback.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).peekNextStartedActivity()
    }

    /**
     * setText fires the screen's text watchers at once, which is why the filtered adapter can be
     * checked straight after.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun visibility(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility

    /**
     * Opens the all-platforms grid from the phone home's "more" link and returns only once at
     * least one platform has loaded.
     */
    private fun openAllOtt(): AllOttActivity {
        val home = startApp()
        home.findViewById<View>(R.id.tvOttMore).performClick()
        val all = next<AllOttActivity>(home)
        waitUntil { count(all, R.id.rvAllOtt) > 0 }
        return all
    }

    /**
     * Six channels fall into four categories. News holds two of them, so its "more" link stays
     * hidden. An upper-case query still finds the two Stadium channels, swapping the list to a
     * flat LiveTvAdapter, and clearing the query swaps the category adapter back.
     */
    @Test
    fun liveTvShowsEachPlaylistsGroupsAsRowsAndSearchesInAGrid() {
        val home = startApp()
        home.findViewById<View>(R.id.tvLiveTvMore).performClick()
        val live = next<LiveTvActivity>(home)
        // Sections are filled asynchronously, so this waits for all four before counting channels.
        waitUntil { live.categorySections.size == 4 }
        assertEquals(6, live.allChannels.size)
        assertEquals(setOf("News", "Kids", "Sports", "Movies"), live.categorySections.map { it.name }.toSet())
        val list = rv(live, R.id.rvLiveTv)
        val news = holderTitled(list, R.id.tvCategoryName, "News") as LiveTvCategoryAdapter.ViewHolder
        assertEquals(View.GONE, news.binding.tvMore.visibility)
        assertEquals(2, news.binding.rvMovies.adapter!!.itemCount)

        type(live, R.id.etSearchLiveTv, "STADIUM")
        assertTrue(list.adapter is LiveTvAdapter)
        assertEquals(setOf("Stadium One", "Stadium Two"), titles(list, R.id.tvChannelName))
        // Position 0 is taken to be a VIP channel; the badge must show on it.
        val vip = holder(list, 0) as LiveTvAdapter.ViewHolder
        assertEquals(View.VISIBLE, vip.binding.tvVipBadge.visibility)
        assertEquals(View.VISIBLE, visibility(live, R.id.ivClearSearchLiveTv))

        live.findViewById<View>(R.id.ivClearSearchLiveTv).performClick()
        // Clearing empties the field, restores the category adapter and hides the clear icon
        // again.
        assertEquals("", live.findViewById<EditText>(R.id.etSearchLiveTv).text.toString())
        assertTrue(list.adapter is LiveTvCategoryAdapter)
        assertEquals(View.GONE, visibility(live, R.id.ivClearSearchLiveTv))
    }

    /**
     * A guest with default preferences sees two of the three platforms; tapping the premium one
     * sends them to PremiumActivity with a toast.
     */
    @Test
    fun allOttHidesAdultPlatformsAndGatesPremiumOnes() {
        val all = openAllOtt()
        val grid = rv(all, R.id.rvAllOtt)
        assertEquals(setOf("StubFlix", "PrimeStub"), titles(grid, R.id.tvOttName))

        val prime = holderTitled(grid, R.id.tvOttName, "PrimeStub") as OttHomeAdapter.ViewHolder
        assertEquals(View.VISIBLE, prime.binding.tvVipBadge.visibility)
        prime.itemView.performClick()
        // nextStartedActivity is read without waiting, so the premium redirect is expected to
        // start synchronously, with no item-click ad first.
        assertEquals(PremiumActivity::class.java.name, shadowOf(all).nextStartedActivity.component!!.className)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Premium Service!"))

        // A paid user with the adult preference sees all three and gets through the gate
        all.getSharedPreferences("UserPrefs", 0).edit().putBoolean("isPremium", true)
            .putLong("expiry", System.currentTimeMillis() + 86_400_000).putString("adult", "yes").commit()
        // A new AllOttActivity is built so that its load runs after the premium flag, a one-day
        // expiry (86,400,000 ms) and the adult preference are committed.
        val adultOk = Robolectric.buildActivity(AllOttActivity::class.java).setup().get()
        val grid2 = rv(adultOk, R.id.rvAllOtt)
        waitUntil { grid2.adapter!!.itemCount == 3 }
        val night = holderTitled(grid2, R.id.tvOttName, "NightStub") as OttHomeAdapter.ViewHolder
        assertEquals(View.VISIBLE, night.binding.tvAdultBadge.visibility)
        // A premium user's tap may pass through an item-click ad, hence started() rather than an
        // immediate read.
        holderTitled(grid2, R.id.tvOttName, "PrimeStub").itemView.performClick()
        val intent = started(adultOk)
        assertEquals(OttDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("PrimeStub", intent.getStringExtra("OTT_NAME"))
        // The feed URL is the backend's base URL plus /files/ott_primestub.json; the base is read
        // at run time because the backend listens on a port chosen at start.
        assertEquals("${backend().baseUrl()}/files/ott_primestub.json", intent.getStringExtra("OTT_URL"))
    }

    /**
     * StubFlix's details grid shows three distinct items. A lower-case query narrows it to one,
     * whose tap opens MovieDetailsActivity for direct play with the stream headers kept.
     */
    @Test
    fun ottDetailsListsEachItemOnceAndSearchOpensDirectPlay() {
        val all = openAllOtt()
        holderTitled(rv(all, R.id.rvAllOtt), R.id.tvOttName, "StubFlix").itemView.performClick()
        val details = next<OttDetailsActivity>(all)
        val grid = rv(details, R.id.rvLiveTv)
        waitUntil { grid.adapter!!.itemCount > 0 }
        assertEquals("StubFlix", details.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        // sf1 is both a hero and a Trending item: shown once
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals(setOf("Harbor Lights", "Desert Code", "Glass Garden"), titles(grid, R.id.tvMovieTitle))

        // "desert" matching "Desert Code" shows the filter ignores case.
        type(details, R.id.etSearchLiveTv, "desert")
        assertEquals(1, grid.adapter!!.itemCount)
        holder(grid, 0).itemView.performClick()
        val intent = started(details)
        assertEquals(MovieDetailsActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("DIRECT_PLAY", false))
        val movie = intent.getSerializableExtra("MOVIE_DATA") as Movie
        assertEquals("Desert Code", movie.title)
        // The request headers travel inside the serialized Movie extra, so the details screen gets
        // them without another fetch.
        assertEquals("AllottStubPlayer/1.0", movie.headers!!["User-Agent"])
    }

    /**
     * startApp(tv = true) puts the UI mode in television, so the splash routes to the TV home with
     * its sidebar.
     */
    @Test
    fun tvLiveTvMergesPlaylistsAndSearchOpensThePlayer() {
        val home = startApp(tv = true)
        home.findViewById<View>(R.id.tvMenuLiveTv).performClick()
        val live = next<TvLiveTvActivity>(home)
        // Six tiles, the channels of both playlists merged, must be present before searching.
        waitUntil { count(live, R.id.rvTvLiveTv) == 6 }
        // Surrounding spaces and lower case still give exactly one match, Cartoon Corner.
        type(live, R.id.etTvLiveTvSearch, " cartoon ")
        val grid = rv(live, R.id.rvTvLiveTv)
        assertEquals(1, grid.adapter!!.itemCount)
        val tile = holder(grid, 0).itemView
        // Tiles must be focusable for D-pad navigation on TV.
        assertTrue(tile.isFocusable)
        tile.performClick()
        val intent = started(live)
        assertEquals(TvLiveTvPlayerActivity::class.java.name, intent.component!!.className)
        val channel = intent.getSerializableExtra("CHANNEL_DATA") as LiveTvChannel
        assertEquals("Cartoon Corner", channel.name)
        assertEquals("AllottStubPlayer/1.0", channel.headers!!["User-Agent"])
    }

    @Test
    fun liveTvHidesTheSpinnerWhenTheConfigIsEmpty() {
        val home = startApp()
        // Set after startApp, whose reset would otherwise restore the config; a JSON null must
        // still end loading with the spinner hidden and no sections.
        backend().put("live_tv", "null")
        home.findViewById<View>(R.id.tvLiveTvMore).performClick()
        val live = next<LiveTvActivity>(home)
        waitUntil { visibility(live, R.id.progressBar) == View.GONE }
        assertEquals(0, live.categorySections.size)
    }

    /** Jobs 22 and 23: the TV OTT grid, its search, one platform's items (from [feedUrl] when given) and the player. */
    private fun openTvOttDetails(feedUrl: String? = null): TvOttDetailsActivity {
        val home = startApp(tv = true)
        // Patched after startApp's reset and before the OTT screen loads, so that screen reads the
        // replaced feed URL.
        feedUrl?.let { backend().patch("ott_confing/stubflix", """{"url": "$it"}""") }
        home.findViewById<View>(R.id.tvMenuOtt).performClick()
        val all = next<TvAllOttActivity>(home)
        // The TV grid lists three platforms here; "FLIX" then narrows it to StubFlix alone.
        waitUntil { count(all, R.id.rvTvAllOtt) == 3 }
        type(all, R.id.etTvAllOttSearch, "FLIX")
        val grid = rv(all, R.id.rvTvAllOtt)
        assertEquals(setOf("StubFlix"), titles(grid, R.id.tvOttName))
        holder(grid, 0).itemView.performClick()
        val intent = started(all)
        assertEquals(TvOttDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("StubFlix", intent.getStringExtra("OTT_NAME"))
        // Consumes the Intent that started() only peeked at, and launches the details screen from
        // it.
        return next(all)
    }

    @Test
    fun tvAllOttSearchOpensThePlatform() {
        val details = openTvOttDetails()
        assertEquals("StubFlix", details.findViewById<TextView>(R.id.tvTvOttTitle).text.toString())
    }

    /**
     * The three unique items load. "glass" leaves Glass Garden, whose tap opens TvPlayerActivity
     * with a stream URL tagged ott=sf3.
     */
    @Test
    fun tvOttDetailsShowsUniqueItemsAndSearchOpensThePlayer() {
        val details = openTvOttDetails()
        val grid = rv(details, R.id.rvTvOttItems)
        waitUntil { grid.adapter!!.itemCount == 3 }
        type(details, R.id.etTvOttSearch, "glass")
        assertEquals(1, grid.adapter!!.itemCount)
        holder(grid, 0).itemView.performClick()
        val intent = started(details)
        assertEquals(TvPlayerActivity::class.java.name, intent.component!!.className)
        val movie = intent.getSerializableExtra("MOVIE_DATA") as Movie
        assertEquals("Glass Garden", movie.title)
        assertEquals("${backend().baseUrl()}/files/stream.m3u8?ott=sf3", movie.streamUrl)
    }

    @Test
    fun tvOttDetailsHidesTheSpinnerWhenTheFeedFailsOrIsEmpty() {
        // a missing file (404), then a feed that answers JSON null
        for (url in listOf("{{BASE}}/files/no_such_feed.json", "{{BASE}}/no_such_feed.json?auth=k")) {
            // Each pass runs startApp again, so the backend is reset before the next feed URL is
            // patched in.
            val details = openTvOttDetails(url)
            waitUntil { visibility(details, R.id.tvOttProgressBar) == View.GONE }
            assertEquals(0, count(details, R.id.rvTvOttItems))
        }
    }

    @Test
    fun tvSearchFindsEveryCachedKindAndSaysWhenNothingMatches() {
        val home = startApp(tv = true)
        val base = backend().baseUrl()
        // Cache files are named by the String.hashCode() of the full feed URL plus ".json"; for a
        // base B the first is hashCode("B/files/movies_action.json").json in cacheDir.
        val cached = listOf("movies_action.json", "live_premium.m3u", "ott_primestub.json")
            .map { File(home.cacheDir, "${"$base/files/$it".hashCode()}.json") }
        waitUntil { cached.all { it.exists() } }
        home.findViewById<View>(R.id.tvMenuMovies).performClick()
        val search = next<TvSearchActivity>(home)
        val results = rv(search, R.id.rvTvSearchResults)

        // A query matching nothing must empty the results and show the no-results text.
        type(search, R.id.etTvSearch, "zzqx")
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.VISIBLE, visibility(search, R.id.tvNoResults))

        // A movie, a channel, a platform and an OTT item, each opening its screen
        val expected = mapOf("Iron Valley" to TvPlayerActivity::class, "Cinema Max" to TvLiveTvPlayerActivity::class,
            "PrimeStub" to TvOttDetailsActivity::class, "Crown Street" to TvPlayerActivity::class)
        // Each pass types one title in lower case. It taps the match and reads the started screen
        // with nextStartedActivity, which consumes it, so the next pass sees only its own start.
        for ((title, screen) in expected) {
            type(search, R.id.etTvSearch, title.lowercase())
            assertEquals(View.GONE, visibility(search, R.id.tvNoResults))
            holderTitled(results, R.id.tvMovieTitle, title).itemView.performClick()
            assertEquals(screen.java.name, shadowOf(search).nextStartedActivity.component!!.className)
        }
    }
}
