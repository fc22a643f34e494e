/*
 * Tests behaviour shared across screens: event taps and the ads in front of them, AdManager's
 * choice between showing an ad and continuing at once, the players' periodic poll of the main
 * config, premium gating on TV platforms, and M3U parsing. Ads are measured as the change in
 * StartAppAd.requestCount() across an action, and config fetches by counting lines in the
 * backend's request log. AdManager keeps its fetched config in a static field, which
 * forgetAdConfig clears before every test so one test's config cannot answer for the next.
 */
package com.dordaren.allottflix

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.startapp.sdk.adsbase.StartAppAd
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 12, 16, 17, 18 and 27 of JOBS.md: events, ads, status tracking, cast fallback, playlist parsing. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    /**
     * A getter, so the current Robolectric application is fetched on each use rather than captured
     * once.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** AdManager keeps the fetched ad config for the process; each test fetches it afresh. */
    @Before
    fun forgetAdConfig() {
        // set(null, null) writes the static field with no receiver. Left set, a cached config
        // would answer without a fetch and the Start_ad request counts would be off.
        AdManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Each !! throws if the player has no prepared media item, which fails the test.
     */
    private fun uri(p: Player?) = p!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    /**
     * startsWith counts a poll even when the request carries a query string.
     */
    private fun polls() = backend().requestLog().count { it.startsWith("GET /maini_fast.json") }

    @Test
    fun liveEventPlaysItsStreamLocallyAfterTheItemClickAd() {
        val home = startApp()
        // Baseline taken just before the tap, so exactly one ad request is expected from it.
        val ads = StartAppAd.requestCount()
        click(home.findViewById(R.id.rvEvents), "Lions vs Tigers")
        // The activity starts only after the ad's callback, so this waits rather than peeking
        // once.
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(ads + 1, StartAppAd.requestCount())
        val player = next<LiveTvPlayerActivity>(home)
        assertEquals("Lions vs Tigers", player.findViewById<TextView>(R.id.tvChannelNameLarge).text.toString())
        // no Cast session here: the local ExoPlayer plays the dai_url, since adfree_url is empty
        val p = player.findViewById<PlayerView>(R.id.playerView).player
        assertTrue(p is ExoPlayer && uri(p).endsWith("stream.m3u8?event=101"))
        // The Cast options provider is declared through manifest meta-data, which this reads back.
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        assertEquals(CastOptionsProvider::class.java.name, meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"))

        // an upcoming match only shows the dialog
        click(home.findViewById(R.id.rvEvents), "Rovers vs United")
        // An upcoming event opens a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(home).peekNextStartedActivity())
    }

    /**
     * On TV the player opens straight away and the interstitial request is counted afterwards, so
     * the final wait allows it to arrive after the player starts.
     */
    @Test
    fun tvLiveEventShowsAnInterstitialAndOpensTheTvPlayer() {
        val home = startApp(tv = true)
        val ads = StartAppAd.requestCount()
        click(home.findViewById(R.id.rvTvEvents), "Lions vs Tigers")
        val player = next<TvLiveTvPlayerActivity>(home)
        assertTrue(uri(player.findViewById<PlayerView>(R.id.playerViewTvLive).player).endsWith("stream.m3u8?event=101"))
        waitUntil { StartAppAd.requestCount() == ads + 1 }
    }

    /**
     * With premium and a one-day expiry, both ad calls go on at once. An expiry one second in the
     * past (current time minus 1000 ms) makes the same user get an ad before the click continues.
     */
    @Test
    fun premiumUserSeesNoAdAndAnItemClickAlwaysGoesOn() {
        // Backend reset without startApp, so no screen runs alongside AdManager.
        backend().reset()
        val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("isPremium", true).putLong("expiry", System.currentTimeMillis() + 86_400_000).commit()
        val ads = StartAppAd.requestCount()
        var continued = 0
        AdManager.showInterstitial(context)
        AdManager.showItemClickAd(context) { continued++ }
        assertEquals(1, continued) // at once, without asking for the ad config
        assertEquals(ads, StartAppAd.requestCount())
        // Premium is decided from preferences alone; the ad config is never requested.
        assertTrue(backend().requestLog().none { it.contains("Start_ad") })

        // an expired subscription is not premium: the ad is shown, then the click goes on
        prefs.edit().putLong("expiry", System.currentTimeMillis() - 1000).commit()
        // An expiry of one second ago counts as not premium.
        AdManager.showItemClickAd(context) { continued++ }
        // The ad path fetches the config first, so continuing happens later on another thread.
        waitUntil { continued == 2 }
        assertEquals(ads + 1, StartAppAd.requestCount())
    }

    @Test
    fun adsStayOffUnlessTheAdConfigSaysOnAndItIsFetchedOnce() {
        backend().reset()
        // With status "off", clicks continue without ads.
        backend().patch("Start_ad", """{"status": "off"}""")
        val ads = StartAppAd.requestCount()
        var continued = 0
        AdManager.showItemClickAd(context) { continued++ }
        // The first call fetches the config asynchronously before continuing.
        waitUntil { continued == 1 }
        // the config is kept: later requests answer at once, without asking again
        AdManager.showInterstitial(context)
        AdManager.showItemClickAd(context) { continued++ }
        assertEquals(2, continued)
        assertEquals(ads, StartAppAd.requestCount())
        // Three AdManager calls, but only one GET of Start_ad.json.
        assertEquals(1, backend().requestLog().count { it.startsWith("GET /Start_ad.json") })
    }

    /**
     * A player started from the home polls maini_fast once on start. After the app is switched
     * off, the next poll finishes the player and opens AppDownActivity.
     */
    @Test
    fun startedPlayerPollsTheMainConfigAndGoesToAppDownWhenTheAppIsOff() {
        val home = startApp()
        click(home.findViewById(R.id.rvMain), "Steel Horizon")
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        // Baseline taken before the player is created, so its first poll adds exactly one.
        val before = polls()
        val details = next<MovieDetailsActivity>(home)
        assertTrue(details.findViewById<PlayerView>(R.id.playerView).player is ExoPlayer) // no Cast session
        waitUntil { polls() == before + 1 } // the first check, as the screen starts
        assertFalse(details.isFinishing)

        backend().put("maini_fast", """{"app": false}""")
        // idleFor moves the main looper's clock 30 s ahead, running any delayed poll due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // The poll's reply comes back from a network thread, so finishing is waited for.
        waitUntil { details.isFinishing }
        assertEquals(AppDownActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
    }

    @Test
    fun stoppedPlayerNoLongerPolls() {
        val home = startApp(tv = true)
        click(home.findViewById(R.id.rvTvMovieSections), "Steel Horizon")
        val before = polls()
        // The TV player is built from the Intent the home started, keeping the controller so it
        // can be paused and stopped.
        val player = Robolectric.buildActivity(TvPlayerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        waitUntil { polls() == before + 1 }
        player.pause().stop()

        backend().put("maini_fast", """{"app": false}""")
        // Two minutes of looper time pass with the app switched off; a stopped player must neither
        // poll nor react.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // The sleep gives any request already in flight time to reach the backend log before
        // counting.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, polls())
        assertNull(shadowOf(player.get()).peekNextStartedActivity())
    }

    /**
     * The same tile leads a guest to TvLoginActivity. It is refused to a logged-in user without
     * premium, with a VIP toast, and opens the platform for a premium user with IS_PREMIUM set.
     */
    @Test
    fun tvOttTileLetsOnlyPremiumUsersIntoAPremiumPlatform() {
        val home = startApp(tv = true)
        home.findViewById<View>(R.id.tvMenuOtt).performClick()
        val all = next<TvAllOttActivity>(home)
        click(all.findViewById(R.id.rvTvAllOtt), "PrimeStub") // a guest is sent to log in
        assertEquals(TvLoginActivity::class.java.name, shadowOf(all).nextStartedActivity.component!!.className)

        val prefs = all.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("isLoggedIn", true).commit()
        click(all.findViewById(R.id.rvTvAllOtt), "PrimeStub") // logged in without premium: refused
        assertNull(shadowOf(all).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("VIP"))

        prefs.edit().putBoolean("isPremium", true).putLong("expiry", System.currentTimeMillis() + 86_400_000).commit()
        click(all.findViewById(R.id.rvTvAllOtt), "PrimeStub")
        val intent = shadowOf(all).nextStartedActivity
        assertEquals(TvOttDetailsActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("IS_PREMIUM", false))
    }

    /**
     * The last URL has no #EXTINF line before it and yields no channel, so three URLs give two
     * channels. Text after "|" becomes header pairs. A channel with no logo or group gets "" and
     * "Live TV", with null headers. isPremium stamps every channel and defaults to false.
     */
    @Test
    fun playlistParsingKeepsNamesLogosGroupsHeadersAndThePremiumFlag() {
        val text = """
            #EXTM3U
            #EXTINF:-1 tvg-logo="http://h/l.png" group-title="News",Stub News
            http://h/a.m3u8|User-Agent=UA/1|Referer=http://h/r
            #EXTINF:-1,Plain One
            http://h/b.m3u8
            http://h/orphan.m3u8
        """.trimIndent()
        val channels = M3uParser.parse(text, isPremium = true)
        assertEquals(listOf("Stub News", "Plain One"), channels.map { it.name })
        with(channels[0]) {
            assertEquals(listOf("http://h/a.m3u8", "http://h/l.png", "News"), listOf(url, logo, category))
            assertEquals(mapOf("User-Agent" to "UA/1", "Referer" to "http://h/r"), headers)
        }
        with(channels[1]) { assertEquals(listOf("http://h/b.m3u8", "", "Live TV"), listOf(url, logo, category)); assertNull(headers) }
        assertTrue(channels.all { it.premium })
        assertFalse(M3uParser.parse(text).any { it.premium })
    }
}
