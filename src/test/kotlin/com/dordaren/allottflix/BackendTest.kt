/*
 * Checks the TV sign-up screen against the stub backend. Typing a username sends a query for that
 * name's profiles only, and a completed form writes a new profile with a PATCH. A second screen
 * then reports the same name as taken. checkUsername drives the debounced availability check for
 * both halves.
 */
package com.dordaren.allottflix

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackendTest {

    /** Types a username and waits past the screen's 500 ms debounce for the stub's answer. */
    private fun checkUsername(activity: TvSignUpActivity, name: String): String {
        val til = activity.findViewById<TextInputLayout>(R.id.tilTvUsername)
        activity.findViewById<EditText>(R.id.etTvUsername).setText(name)
        // Advancing the main looper's clock by 600 ms lets the delayed check, held back 500 ms
        // after typing, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // "Available" is part of both "✅ Available" and "❌ Not Available". The wait therefore ends
        // on either answer, and the caller's assert tells them apart.
        waitUntil { "Available" in til.helperText.toString() }
        return til.helperText.toString()
    }

    @Test
    fun tvSignUpPatchesProfileThenNameIsTaken() {
        // Starting from a reset stub means the request log and the profile list hold only what
        // this test adds. The single() lookup below depends on that.
        val stub = backend().apply { reset() }
        val signUp = Robolectric.buildActivity(TvSignUpActivity::class.java).setup().get()
        assertEquals("✅ Available", checkUsername(signUp, "tarakhan"))
        // the server is asked for that name's profiles alone, never for every profile
        assertEquals(listOf("GET /user_profiles.json orderBy=\"username\" equalTo=\"tarakhan\""),
            stub.requestLog().filter { it.startsWith("GET /user_profiles") }.map { it.substringBefore(" User-Agent") })
        mapOf(R.id.etTvFirstName to "Tara", R.id.etTvLastName to "Khan", R.id.etTvEmail to "tara@example.com",
            R.id.etTvPhone to "5550111", R.id.etTvPassword to "secret99")
            .forEach { (id, text) -> signUp.findViewById<EditText>(id).setText(text) }
        signUp.findViewById<RadioButton>(R.id.rbTvFemale).isChecked = true
        signUp.findViewById<android.view.View>(R.id.btnTvSignUp).performClick()
        // A started activity is the sign that sign-up finished, after which the stored profile can
        // be read.
        waitUntil { shadowOf(signUp).peekNextStartedActivity() != null }

        // single() fails on zero or several matching profiles, so a missing or duplicated write
        // fails the test.
        val profile = stub.get("user_profiles").asJsonObject.entrySet()
            .single { it.value.asJsonObject["username"].asString == "tarakhan" }.value.asJsonObject
        assertEquals("Tara Khan", profile["name"].asString)
        assertEquals("female", profile["gender"].asString)
        assertEquals(false, profile["premium"].asBoolean)
        assertTrue(stub.requestLog().any { it.startsWith("PATCH /user_profiles.json") })

        val again = Robolectric.buildActivity(TvSignUpActivity::class.java).setup().get()
        assertEquals("❌ Not Available", checkUsername(again, "tarakhan"))
    }
}
