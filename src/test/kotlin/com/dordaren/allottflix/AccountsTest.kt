/*
 * Drives the account screens in Robolectric against the stub backend. Each test starts from the
 * app's home or from a freshly built activity, types into fields by id and clicks. It then checks
 * toasts, the next started activity, the "UserPrefs" preferences and the stub's stored JSON and
 * request log. The private helpers wrap the recurring steps: typing and clicking under a root
 * view, taking the next started activity, opening See all from the first home row, and reaching
 * login from the profile button. Backend data and preferences carry over between the steps of one
 * test, so a later step relies on what an earlier one wrote, such as a changed password or a new
 * profile.
 */
package com.dordaren.allottflix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 6, 13, 14, 15 and 26: see all, login, sign-up, premium and TV login, from the app's start on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    /**
     * The EditText is looked up from root, not from the activity, so the same helper fills dialog
     * fields when given the dialog's decor view. An id not under root makes setText throw
     * NullPointerException.
     */
    private fun type(root: View, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    /**
     * performClick runs the click listener at once on the test thread. Its Boolean result is
     * returned but never checked by callers.
     */
    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()

    /**
     * The decor view is the top of the activity window's tree. Dialogs live in their own windows,
     * so dialog tests pass the dialog's decor view to type and click instead.
     */
    private fun root(activity: Activity): View = activity.window.decorView

    /** Takes the next activity [from] starts, once it has, and gives its class. */
    private fun startedClass(from: Activity): String? {
        // Peeking leaves the intent queued, so the read below finds it even when the start only
        // happens after a background reply.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so a later call sees the
        // following start. An intent without an explicit component yields null.
        return shadowOf(from).nextStartedActivity.component?.className
    }

    /**
     * Matches the latest toast exactly. In each test the awaited text differs from the toast just
     * before it, so a stale toast cannot end the wait early.
     */
    private fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Mode 0 is MODE_PRIVATE. The tests read and write the login flags isLoggedIn, userId and
     * isPremium here.
     */
    private fun prefs(activity: Activity) = activity.getSharedPreferences("UserPrefs", 0)

    /** The home's first movie row ("Action") opened with More. */
    private fun openSeeAll(home: Activity): SeeAllActivity {
        val rvMain = home.findViewById<RecyclerView>(R.id.rvMain)!!
        // The row list is empty until the feed has loaded, and binding position 0 before then
        // would fail.
        waitUntil { (rvMain.adapter?.itemCount ?: 0) > 0 }
        // The holder is created with view type 0 and bound to position 0 by hand, detached from
        // the RecyclerView. This gives a real row whose More link carries the adapter's click
        // handler without waiting for layout.
        val row = rvMain.adapter!!.createViewHolder(rvMain, 0).also { rvMain.adapter!!.bindViewHolder(it, 0) }
        row.itemView.findViewById<View>(R.id.tvMore).performClick()
        val seeAll = next<SeeAllActivity>(home)
        // The See all list fills separately from the screen's start, so callers that count its
        // items can only do so after this wait.
        waitUntil { (seeAll.findViewById<RecyclerView>(R.id.rvSeeAll).adapter?.itemCount ?: 0) > 0 }
        return seeAll
    }

    /**
     * Clicking the home's profile frame is expected to start LoginActivity, which next then
     * returns.
     */
    private fun openLogin(): LoginActivity {
        val home = startApp()
        click(root(home), R.id.flProfile)
        return next(home)
    }

    /**
     * Empty strings are typed as given, so the same helper drives the empty-field checks.
     */
    private fun login(activity: Activity, username: String, password: String) {
        type(root(activity), R.id.etUsername, username)
        type(root(activity), R.id.etPassword, password)
        click(root(activity), R.id.btnLogin)
    }

    @Test
    fun seeAllShowsTheSourcesMoviesAndOpensTheirDetails() {
        val seeAll = openSeeAll(startApp())
        assertEquals("Action", seeAll.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        val rv = seeAll.findViewById<RecyclerView>(R.id.rvSeeAll)!!
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals(View.GONE, seeAll.findViewById<View>(R.id.progressBar).visibility)
        // Clicks the list item showing this title. The details screen should be started for it.
        click(rv, "Steel Horizon")
        assertEquals(MovieDetailsActivity::class.java.name, startedClass(seeAll))
    }

    @Test
    fun premiumItemAsksAFreeUserToUpgradeAndGetPremiumOpensTheHelpLink() {
        val home = startApp()
        // Marks a logged-in user "u1" straight in the preferences and leaves isPremium unset, so
        // it reads false. The premium title below is therefore met by a free user, not a guest.
        prefs(home).edit().putBoolean("isLoggedIn", true).putString("userId", "u1").apply()
        val seeAll = openSeeAll(home)
        click(seeAll.findViewById(R.id.rvSeeAll)!!, "Midnight Pursuit")
        val premium = next<PremiumActivity>(seeAll)

        // Get Premium only opens the backend's premium page in a VIEW intent. The following
        // isPremium check shows that pressing it grants nothing by itself.
        click(root(premium), R.id.btnGetPremium)
        waitUntil { shadowOf(premium).peekNextStartedActivity() != null }
        val view = shadowOf(premium).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("${backend().baseUrl()}/files/premium.html", view.dataString)
        assertEquals(false, prefs(premium).getBoolean("isPremium", false))
        click(root(premium), R.id.ivBack)
        assertTrue(premium.isFinishing)
    }

    @Test
    fun loginRefusesEmptyAndWrongThenLogsInAndLogoutBringsBackPleaseLogin() {
        val login = openLogin()
        login(login, "stubuser", "")
        // Read without waiting: empty fields are refused before any request, so the toast is
        // already there.
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        login(login, "stubuser", "wrong")
        // A wrong password needs the server's answer, so this waits for the toast instead.
        waitForToast("Invalid username or password")

        login(login, "stubuser", "stubpass1")
        // A successful login finishes the login screen and stores the stub's user id "u1".
        waitUntil { login.isFinishing }
        // each login asked the server for that username's profiles alone
        assertTrue(backend().requestLog().filter { it.startsWith("GET /user_profiles") }.all { "equalTo=\"stubuser\"" in it })
        assertEquals("u1", prefs(login).getString("userId", null))
        val home = next<MainActivity>(login)
        assertEquals("Stub User", home.findViewById<TextView>(R.id.tvNavName).text.toString())

        // Logging out through the drawer turns the user into a guest. The same premium title that
        // sent a free user to PremiumActivity above now gives a login toast and starts
        // LoginActivity.
        home.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.nav_logout, 0)
        val seeAll = openSeeAll(home)
        click(seeAll.findViewById(R.id.rvSeeAll)!!, "Midnight Pursuit")
        assertEquals("Please login to watch premium movies", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, startedClass(seeAll))
    }

    @Test
    fun forgotPasswordChangesTheStubsPasswordOnlyForAMatchingEmail() {
        val login = openLogin()
        click(root(login), R.id.tvForgotPassword)
        // The reset form lives in a dialog, so its own decor view is the root for typing.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        type(dialog, R.id.etForgotUsername, "stubuser")
        type(dialog, R.id.etForgotEmail, "someone@example.com")
        type(dialog, R.id.etForgotNewPassword, "newpass22")
        click(dialog, R.id.btnResetPassword)
        waitForToast("No account matches this username and email")

        type(dialog, R.id.etForgotEmail, "StubUser@example.com")
        click(dialog, R.id.btnResetPassword)
        waitForToast("Password updated. Please login")
        // The new password is written into profile u1 on the stub, and the login below proves it
        // is the one now checked.
        assertEquals("newpass22", backend().get("user_profiles/u1").asJsonObject["password"].asString)

        login(login, "stubuser", "newpass22")
        assertEquals(MainActivity::class.java.name, startedClass(login))
    }

    @Test
    fun googleResultWithANewEmailSetsUpAProfileAndLogsIn() {
        val login = openLogin()
        click(root(login), R.id.btnGoogleSignIn)
        // Taking the intent here both checks that Google's sign-in screen was asked for and gives
        // receiveResult the request to answer.
        val signIn = shadowOf(login).nextStartedActivity // Google's sign-in screen, answered as the host would
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.component?.className)
        // zab reads the account's JSON form (the library's own parser; the public factories carry no name)
        val account = GoogleSignInAccount.zab("""{"id":"g1","email":"newcomer@example.com","displayName":"New Comer",
            "expirationTime":"0","obfuscatedIdentifier":"g1","grantedScopes":["email"]}""")
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        // An email with no profile leads to a setup dialog once the lookup answers, so the dialog
        // is awaited rather than read at once.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        click(dialog, R.id.btnSaveProfile)
        // Saving with phone and password empty is refused on the spot, and the dialog stays open
        // for the fields typed next.
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        type(dialog, R.id.etNewPhone, "5550199")
        type(dialog, R.id.etNewPassword, "googlepw1")
        dialog.findViewById<RadioButton>(R.id.rbFemaleSetup).isChecked = true
        click(dialog, R.id.btnSaveProfile)

        // The saved profile takes its name from displayName and its email from the account, stored
        // under "gmail". Gender comes from the radio button, and premium starts as false.
        assertEquals(MainActivity::class.java.name, startedClass(login))
        val userId = prefs(login).getString("userId", null)!!
        val profile = backend().get("user_profiles/$userId").asJsonObject
        assertEquals("New Comer", profile["name"].asString)
        assertEquals("newcomer@example.com", profile["gmail"].asString)
        assertEquals("female", profile["gender"].asString)
        assertEquals(false, profile["premium"].asBoolean)
    }

    @Test
    fun signUpCreatesAProfileThatLogsInAndWhoseUsernameIsThenTaken() {
        val login = openLogin()
        click(root(login), R.id.tvSignUp)
        val signUp = next<SignUpActivity>(login)
        val form = root(signUp)
        mapOf(R.id.etFirstName to "Ada", R.id.etLastName to "Lane", R.id.etEmail to "ada@example.com",
            R.id.etPhone to "5550123", R.id.etPassword to "adapass1", R.id.etUsername to "adalane")
            .forEach { (id, text) -> type(form, id, text) }
        form.findViewById<RadioButton>(R.id.rbOther).isChecked = true
        val usernameHelp = { form.findViewById<TextInputLayout>(R.id.tilUsername).helperText.toString() }
        // Moves the main looper's clock past the 500 ms debounce so the availability check is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitUntil { usernameHelp() == "✅ Available" }
        click(form, R.id.btnSignUp)
        assertEquals(MainActivity::class.java.name, startedClass(signUp))
        val userId = prefs(signUp).getString("userId", null)!!
        assertEquals("adalane", backend().get("user_profiles/$userId").asJsonObject["username"].asString)

        // Logs out directly, then builds a new LoginActivity, so the second login uses only the
        // stored profile.
        UserSession.logout(signUp)
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login(again, "adalane", "adapass1")
        assertEquals(MainActivity::class.java.name, startedClass(again))
        // Logging in with the new credentials gives back the same id the sign-up created.
        assertEquals(userId, prefs(again).getString("userId", null))

        val second = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        type(root(second), R.id.etUsername, "adalane")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The username is taken now, so the helper text reports it and sign-up is refused with a
        // toast.
        waitUntil { second.findViewById<TextInputLayout>(R.id.tilUsername).helperText.toString() == "❌ Not Available" }
        click(root(second), R.id.btnSignUp)
        assertEquals("Please choose an available username", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tvLoginRefusesAWrongPasswordThenShowsTheUserOnTheTvHome() {
        val home = startApp(tv = true)
        click(root(home), R.id.llTvUserProfile)
        val login = next<TvLoginActivity>(home)
        click(root(login), R.id.tvTvSignUp)
        // The sign-up link is checked and its intent taken at once, so the later login start is
        // the next one in the queue.
        assertEquals(TvSignUpActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)

        click(root(login), R.id.btnTvLogin)
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        type(root(login), R.id.etTvUsername, "stubuser")
        type(root(login), R.id.etTvPassword, "nope")
        click(root(login), R.id.btnTvLogin)
        waitForToast("Invalid username or password")

        type(root(login), R.id.etTvPassword, "stubpass1")
        click(root(login), R.id.btnTvLogin)
        // As on the phone, a successful TV login finishes the screen. The TV home then shows the
        // stub user's name.
        waitUntil { login.isFinishing }
        val tvHome = next<TvMainActivity>(login)
        assertEquals("Stub User", tvHome.findViewById<TextView>(R.id.tvTvUserName).text.toString())
    }
}
