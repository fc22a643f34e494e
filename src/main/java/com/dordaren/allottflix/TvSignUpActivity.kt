/*
 * Registers a new account from a TV sign-up screen. Pauses in typing the username trigger a server
 * lookup, and sign-up is allowed only once the latest lookup finds the name free. The text watcher
 * cancels any pending lookup, clears the shared isUsernameAvailable flag and schedules a new
 * check. The check's network callback updates the helper text and sets the flag on the UI thread.
 * The sign-up button reads that flag, collects the fields, sends them in a PATCH request and, on
 * success, stores the session and opens TvMainActivity.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordaren.allottflix.databinding.ActivityTvSignupBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class TvSignUpActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTvSignupBinding
    /**
     * One client and one Gson instance serve both the username lookup and the sign-up request.
     */
    private val client = OkHttpClient()
    private val gson = Gson()

    /**
     * Bound to the main looper, so the delayed lookup runs on the UI thread and can touch views
     * directly.
     */
    private var checkUsernameHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept so the next keystroke can cancel a lookup that has not yet run.
     */
    private var checkUsernameRunnable: Runnable? = null
    /**
     * Starts false and becomes true only after a successful lookup for the text currently in the
     * field, so a brand-new screen cannot sign up.
     */
    private var isUsernameAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityTvSignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUsernameCheck()

        // Validation of the other fields happens inside performSignUp, after this availability
        // gate.
        binding.btnTvSignUp.setOnClickListener {
            if (isUsernameAvailable) {
                performSignUp()
            } else {
                Toast.makeText(this, "Please choose an available username", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        binding.tvTvLogin.setOnClickListener {
            finish()
        }

        // Focus on the first name field
        binding.etTvFirstName.requestFocus()
    }

    /**
     * Debounces lookups: typing "alice" then "alicex" within 500 ms removes the first runnable, so
     * only "alicex" is sent to the server.
     */
    private fun setupUsernameCheck() {
        binding.etTvUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkUsernameRunnable?.let { checkUsernameHandler.removeCallbacks(it) }
                // An edited name is unchecked until its own answer comes
                isUsernameAvailable = false
            }

            override fun afterTextChanged(s: Editable?) {
                val username = s.toString().trim()
                // The length is measured after trimming, so "  abcd " counts as 4 and shows the
                // minimum message instead of starting a lookup.
                if (username.length >= 5) {
                    checkUsernameRunnable = Runnable { checkUsernameAvailability(username) }
                    checkUsernameHandler.postDelayed(checkUsernameRunnable!!, 500)
                } else if (username.isNotEmpty()) {
                    binding.tilTvUsername.helperText = "Minimum 5 characters required"
                    binding.tilTvUsername.setHelperTextColor(
                        ContextCompat.getColorStateList(
                            this@TvSignUpActivity,
                            android.R.color.holo_red_dark
                        )
                    )
                    isUsernameAvailable = false
                } else {
                    // Clearing the field also clears the helper text, so no stale verdict stays on
                    // screen.
                    binding.tilTvUsername.helperText = ""
                    isUsernameAvailable = false
                }
            }
        })
    }

    /**
     * Runs on the main thread from the handler and shows "Checking..." until the callback replaces
     * it.
     */
    private fun checkUsernameAvailability(username: String) {
        binding.tilTvUsername.helperText = "Checking..."
        binding.tilTvUsername.setHelperTextColor(
            ContextCompat.getColorStateList(
                this,
                android.R.color.darker_gray
            )
        )

        // The URL is built from the field name and the trimmed username that was scheduled.
        val url = ApiConfig.userProfilesWhereUrl("username", username)
        val request = Request.Builder().url(url).build()

        // OkHttp runs these callbacks off the main thread, so every view change is wrapped in
        // runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The flag is left false, because the text watcher cleared it when the text
                // changed, so sign-up stays blocked after a connection error.
                runOnUiThread { binding.tilTvUsername.helperText = "Connection error" }
            }

            override fun onResponse(call: Call, response: Response) {
                val responseData = response.body?.string()
                // If the response fails or has no body, nothing is updated: the helper keeps
                // showing "Checking..." and the flag stays false.
                if (response.isSuccessful && responseData != null) {
                    // The expected shape is an object of profile objects keyed by id, and only
                    // their values are scanned.
                    val type = object : TypeToken<Map<String, Map<String, Any>>>() {}.type
                    val allUsers: Map<String, Map<String, Any>>? = try {
                        gson.fromJson(responseData, type)
                    } catch (e: Exception) {
                        null
                    }

                    var exists = false
                    // Matching ignores case, so an existing "Alice" makes "alice" unavailable.
                    allUsers?.values?.forEach { user ->
                        if (user["username"].toString().equals(username, ignoreCase = true)) {
                            exists = true
                        }
                    }

                    runOnUiThread {
                        // An answer for a name since edited away is dropped
                        if (binding.etTvUsername.text.toString().trim() != username) return@runOnUiThread
                        if (exists) {
                            binding.tilTvUsername.helperText = "❌ Not Available"
                            binding.tilTvUsername.setHelperTextColor(
                                ContextCompat.getColorStateList(
                                    this@TvSignUpActivity,
                                    android.R.color.holo_red_dark
                                )
                            )
                            isUsernameAvailable = false
                        } else {
                            binding.tilTvUsername.helperText = "✅ Available"
                            binding.tilTvUsername.setHelperTextColor(
                                ContextCompat.getColorStateList(
                                    this@TvSignUpActivity,
                                    android.R.color.holo_green_dark
                                )
                            )
                            // This is the only place the flag becomes true.
                            isUsernameAvailable = true
                        }
                    }
                }
            }
        })
    }

    private fun performSignUp() {
        val firstName = binding.etTvFirstName.text.toString()
        val lastName = binding.etTvLastName.text.toString()
        // The fields are read as typed, without trimming, and an empty value in any of them stops
        // the request below.
        val username = binding.etTvUsername.text.toString()
        val email = binding.etTvEmail.text.toString()
        val phone = binding.etTvPhone.text.toString()
        val password = binding.etTvPassword.text.toString()
        val genderId = binding.rgTvGender.checkedRadioButtonId
        // A value of -1 means no radio button is checked, which leaves genderText empty and fails
        // the check below.
        val genderText = if (genderId != -1) {
            findViewById<RadioButton>(genderId).text.toString()
        } else ""

        if (firstName.isEmpty() || lastName.isEmpty() || username.isEmpty() ||
            email.isEmpty() || phone.isEmpty() || password.isEmpty() || genderText.isEmpty()
        ) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
            return
        }

        val fullName = "$firstName $lastName"
        val sharedPrefs = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        val existingUserId = sharedPrefs.getString("userId", null)

        // A stored id starting with "guest_" is reused, so the guest becomes this account;
        // otherwise a new id such as "user_id123" is made from the current time in milliseconds.
        val userId =
            if (existingUserId != null && existingUserId.startsWith("guest_")) existingUserId
            else "user_id${System.currentTimeMillis()}"

        val userData = UserSession.newProfile(this, fullName, username, email, phone, genderText, password)

        // The body is a one-entry map keyed by the id, for example {"user_id123":
        // {...profile...}}.
        val updateData = mapOf(userId to userData)
        val json = gson.toJson(updateData)

        val url = ApiConfig.userProfilesUrl
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(url).patch(requestBody).build()

        // Disabled while the request is in flight so a second tap cannot send a duplicate; every
        // callback path enables it again.
        binding.btnTvSignUp.isEnabled = false
        Toast.makeText(this, "Signing up...", Toast.LENGTH_SHORT).show()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    binding.btnTvSignUp.isEnabled = true
                    Toast.makeText(
                        this@TvSignUpActivity,
                        "Error: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read, so it is closed at once; isSuccessful and code are still
                // read afterwards.
                response.close()
                runOnUiThread {
                    binding.btnTvSignUp.isEnabled = true
                    if (response.isSuccessful) {
                        // The session is saved before leaving, so TvMainActivity starts with the
                        // new user id and profile.
                        UserSession.login(this@TvSignUpActivity, userId, userData)
                        Toast.makeText(
                            this@TvSignUpActivity,
                            "Registration Successful!",
                            Toast.LENGTH_LONG
                        ).show()

                        startActivity(Intent(this@TvSignUpActivity, TvMainActivity::class.java))
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back does not return to sign-up or login.
                        finishAffinity()
                    } else {
                        // A non-success status leaves the user on this screen with the button
                        // enabled again, so they can retry.
                        Toast.makeText(
                            this@TvSignUpActivity,
                            "Server Error: ${response.code}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })
    }
}
