/*
 * Exercises the phone home screen and the splash routing before it, against the stub backend.
 * startHome starts the app and waits until the home's progress bar is gone. The tests then count
 * adapter items, click links and menu entries, and read the started activities, preferences and
 * cache files. Here startedClass reads the next start without waiting, so it follows only clicks
 * that start a screen at once, or an explicit wait on peekNextStartedActivity. Backend data is
 * changed with patch, or the backend is cut off, before the screen that must react is built.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The !! makes a missing view fail here with a clear NullPointerException instead of at a
     * later call.
     */
    private fun <T : View> android.app.Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * An adapter not yet set counts as 0 items, so counts can be compared before data arrives.
     */
    private fun count(home: MainActivity, id: Int) = home.view<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun startHome(): MainActivity {
        val home = startApp() as MainActivity
        // The progress bar going away marks the feeds as loaded. Item counts read earlier could
        // still be 0.
        waitUntil { home.view<View>(R.id.progressBar).visibility == View.GONE }
        return home
    }

    /**
     * Does not wait: with nothing started it gives null, and an intent without a component also
     * gives null.
     */
    private fun startedClass(from: android.app.Activity) = shadowOf(from).nextStartedActivity?.component?.className

    private fun text(home: MainActivity, id: Int) = home.view<TextView>(id).text.toString()

    @Test
    fun splashRoutesToHomeOrAppDown() {
        assertTrue(startApp() is MainActivity)

        // Turning the "app" flag off on the stub makes a freshly built splash route to
        // AppDownActivity instead of the home.
        backend().patch("maini_fast", """{"app": false}""")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(AppDownActivity::class.java.name, startedClass(splash))

        // No answer at all: a toast, then the home after about two seconds
        whileBackendDown {
            val offline = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Connection error. Please check your internet." }
            // Right after the toast nothing has been started yet. Only advancing the looper by two
            // seconds lets the delayed start of MainActivity run.
            assertNull(shadowOf(offline).peekNextStartedActivity())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(MainActivity::class.java.name, startedClass(offline))
        }
    }

    @Test
    fun homeShowsEveryFeedAndCachesIt() {
        val home = startHome()
        assertEquals(2, count(home, R.id.rvMain)) // the two sources "on"
        assertEquals(3, home.view<ViewPager2>(R.id.vpHero).adapter?.itemCount) // movies with a sliderUrl
        assertEquals(6, count(home, R.id.rvLiveTvHome)) // both playlists
        assertEquals(2, count(home, R.id.rvOttHome)) // the adult platform is filtered out
        assertEquals(2, count(home, R.id.rvEvents))
        assertEquals(View.VISIBLE, home.view<View>(R.id.llEvents).visibility)

        val rvMain = home.view<RecyclerView>(R.id.rvMain)
        val row = rvMain.adapter!!.createViewHolder(rvMain, 0).also { rvMain.adapter!!.bindViewHolder(it, 0) }
        row.itemView.findViewById<View>(R.id.tvMore)!!.performClick()
        assertEquals(SeeAllActivity::class.java.name, startedClass(home))
        home.view<View>(R.id.tvOttMore).performClick()
        assertEquals(AllOttActivity::class.java.name, startedClass(home))
        home.view<View>(R.id.tvLiveTvMore).performClick()
        assertEquals(LiveTvActivity::class.java.name, startedClass(home))

        val base = backend().baseUrl()
        // Each feed body is cached under the hashCode of its full URL plus ".json". For example,
        // "$base/files/movies_action.json".hashCode() gives the file name. The check waits because
        // the files are written after loading.
        val bodies = listOf("movies_action.json", "movies_drama.json", "live_free.m3u", "live_premium.m3u",
            "ott_stubflix.json", "ott_primestub.json", "ott_nightstub.json").map { "$base/files/$it".hashCode() }
        waitUntil { bodies.all { File(home.cacheDir, "$it.json").exists() } }
        for (name in listOf("movie_config.json", "live_tv_config.json", "ott_config.json")) {
            assertTrue(name, File(home.cacheDir, name).exists())
        }
        // The classic source is not among the two sources switched on, so it is never fetched and
        // has no cache file.
        assertFalse(File(home.cacheDir, "${"$base/files/movies_classic.json".hashCode()}.json").exists())
    }

    @Test
    fun continueWatchingShowsSavedMovieAndClearEmptiesIt() {
        val movie = Movie("Steel Horizon", "poster", "Action", "stream")
        // commit() writes synchronously, so the saved list is in place before the home starts and
        // reads it.
        InstrumentationRegistry.getInstrumentation().targetContext.getSharedPreferences("ContinueWatching", 0)
            .edit().putString("movies", Gson().toJson(listOf(movie))).commit()
        val home = startHome()
        assertEquals(View.VISIBLE, home.view<View>(R.id.llContinueWatching).visibility)
        assertEquals(1, count(home, R.id.rvContinueWatching))

        home.view<View>(R.id.tvClearContinue).performClick()
        assertEquals(View.GONE, home.view<View>(R.id.llContinueWatching).visibility)
        // Clearing removes the key itself, not only the row, so the getString default null comes
        // back.
        assertEquals(null, home.getSharedPreferences("ContinueWatching", 0).getString("movies", null))
    }

    @Test
    fun searchFindsTitlesCaseInsensitivelyAndClears() {
        val home = startHome()
        val search = home.view<EditText>(R.id.etSearch)
        // Results are asserted without waiting, so filtering happens as the text changes. "sTEEL"
        // finding "Steel Horizon" shows the match ignores case.
        search.setText("sTEEL")
        assertEquals(View.VISIBLE, home.view<View>(R.id.searchOverlay).visibility)
        assertEquals(1, count(home, R.id.rvSearchResults))
        assertEquals(View.GONE, home.view<View>(R.id.tvNoResults).visibility)

        search.setText("zzqx")
        assertEquals(0, count(home, R.id.rvSearchResults))
        assertEquals(View.VISIBLE, home.view<View>(R.id.tvNoResults).visibility)

        // The clear button both empties the field and hides the overlay.
        home.view<View>(R.id.ivClearSearch).performClick()
        assertEquals("", search.text.toString())
        assertEquals(View.GONE, home.view<View>(R.id.searchOverlay).visibility)
    }

    @Test
    fun drawerShowsUserPremiumDaysAndMenuReachesScreens() {
        val app = InstrumentationRegistry.getInstrumentation().targetContext
        val profile: Map<String, Any?> = Gson().fromJson(backend().get("user_profiles/u1"),
            object : TypeToken<Map<String, Any?>>() {}.type)
        // Logs in with the stub's own u1 profile, so the drawer header shows exactly its stored
        // fields. The initial "S" is the first letter of "Stub User".
        UserSession.login(app, "u1", profile)
        val home = startHome()
        assertEquals("Stub User", text(home, R.id.tvNavName))
        assertEquals("stubuser@example.com", text(home, R.id.tvNavEmail))
        assertEquals("5550100", text(home, R.id.tvNavPhone))
        assertEquals("S", text(home, R.id.tvProfileInitial))
        assertEquals(View.GONE, home.view<View>(R.id.tvVipBadgeNav).visibility)

        // The server marks the user paid; the next resume reads it again
        val expiry = System.currentTimeMillis() + Duration.ofDays(10).minusHours(1).toMillis()
        backend().patch("user_profiles/u1", """{"premium": true, "expiry": $expiry}""")
        // Only a resume makes the home read the profile again, so the patched premium state shows
        // after this.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home)
        waitUntil { home.view<View>(R.id.tvCountdown).visibility == View.VISIBLE }
        assertEquals("10 days left", text(home, R.id.tvCountdown))
        assertEquals("Premium", text(home, R.id.tvPremiumStatusLabel))
        assertEquals(View.VISIBLE, home.view<View>(R.id.tvVipBadgeNav).visibility)

        val menu = home.view<NavigationView>(R.id.navView).menu
        val screens = mapOf(R.id.nav_live_tv to LiveTvActivity::class, R.id.nav_ott to AllOttActivity::class,
            R.id.nav_premium to PremiumActivity::class)
        for ((item, screen) in screens) {
            menu.performIdentifierAction(item, 0)
            assertEquals(screen.java.name, startedClass(home))
        }
        // Share and rate both point at the backend's app page. Share wraps it in a chooser, whose
        // inner intent carries the link as EXTRA_TEXT, while rate opens it as the intent's data.
        val shareApp = "${backend().baseUrl()}/files/app.html"
        menu.performIdentifierAction(R.id.nav_share, 0)
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(shareApp, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        menu.performIdentifierAction(R.id.nav_rate, 0)
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(shareApp, shadowOf(home).nextStartedActivity.dataString)

        // Logging out resets the header to the guest view and clears isPremium in the preferences
        // at once, without waiting.
        menu.performIdentifierAction(R.id.nav_logout, 0)
        assertEquals("Guest", text(home, R.id.tvNavName))
        assertEquals("Free Plan", text(home, R.id.tvPremiumStatusLabel))
        assertFalse(home.getSharedPreferences("UserPrefs", 0).getBoolean("isPremium", false))
    }

    @Test
    fun backClosesDrawerThenSearchThenAsksToExit() {
        val home = startHome()
        val drawer = home.view<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START, false)
        // The first back closes the open drawer. Its slide finishes only after the looper is
        // advanced and a final scroll frame is run.
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll() // the frame that ends the slide
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        home.view<EditText>(R.id.etSearch).setText("steel")
        // With the drawer closed, back hides the search overlay next.
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, home.view<View>(R.id.searchOverlay).visibility)

        // With nothing left to close, back asks before leaving. Cancel keeps the activity; confirm
        // finishes it.
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnCancelExit)!!.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmExit)!!.performClick()
        assertTrue(home.isFinishing)
    }
}
