/*
 * Collects the sign-up form, checks whether the username is taken as the user types, and on submit
 * PATCHes a new profile keyed by a user id to user_profiles. It then stores that profile as the
 * logged-in session and opens MainActivity. The username check is debounced through a main-thread
 * Handler: each edit cancels the pending check and clears isUsernameAvailable. For five or more
 * trimmed characters it also schedules a lookup 500 ms later. Sign Up only proceeds while
 * isUsernameAvailable is true, and only an answer for the current text can set it. Network
 * callbacks arrive on OkHttp threads and are posted to the UI with runOnUiThread.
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
import com.dordaren.allottflix.databinding.ActivitySignupBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Phone sign-up, the twin of TvSignUpActivity: the profile is PATCHed into user_profiles and logged in. */
class SignUpActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySignupBinding
    private val client = OkHttpClient()
    private val gson = Gson()

    /**
     * Bound to the main looper, so the delayed lookup runs on the UI thread and may touch the
     * views directly.
     */
    private var checkUsernameHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The last scheduled lookup, kept so the next keystroke can remove it before it fires.
     */
    private var checkUsernameRunnable: Runnable? = null
    /**
     * Gate for btnSignUp. It stays false until a lookup for the current username finds no profile
     * with that name.
     */
    private var isUsernameAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUsernameCheck()

        binding.btnSignUp.setOnClickListener {
            if (isUsernameAvailable) {
                performSignUp()
            } else {
                Toast.makeText(this, "Please choose an available username", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        binding.tvLogin.setOnClickListener {
            finish()
        }

        // Focus on the first name field
        binding.etFirstName.requestFocus()
    }

    private fun setupUsernameCheck() {
        binding.etUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Removing the pending lookup means only the last edit within 500 ms reaches the
                // server. Typing "alice" and then "alice1" quickly sends one request, for
                // "alice1".
                checkUsernameRunnable?.let { checkUsernameHandler.removeCallbacks(it) }
                // An edited name is unchecked until its own answer comes
                isUsernameAvailable = false
            }

            override fun afterTextChanged(s: Editable?) {
                val username = s.toString().trim()
                // The trimmed length decides. "  bob  " counts as 3 characters, so it shows the
                // minimum-length hint and sends no lookup.
                if (username.length >= 5) {
                    // The runnable captures this text, so the answer can later be compared with
                    // whatever the field holds by then.
                    checkUsernameRunnable = Runnable { checkUsernameAvailability(username) }
                    checkUsernameHandler.postDelayed(checkUsernameRunnable!!, 500)
                } else if (username.isNotEmpty()) {
                    binding.tilUsername.helperText = "Minimum 5 characters required"
                    binding.tilUsername.setHelperTextColor(
                        ContextCompat.getColorStateList(
                            this@SignUpActivity,
                            android.R.color.holo_red_dark
                        )
                    )
                    isUsernameAvailable = false
                } else {
                    binding.tilUsername.helperText = ""
                    isUsernameAvailable = false
                }
            }
        })
    }

    private fun checkUsernameAvailability(username: String) {
        binding.tilUsername.helperText = "Checking..."
        binding.tilUsername.setHelperTextColor(
            ContextCompat.getColorStateList(
                this,
                android.R.color.darker_gray
            )
        )

        // The query is filtered on the username field, but the loop below still compares each
        // returned profile ignoring case, so "Alice" counts as taken when "alice" exists.
        val url = ApiConfig.userProfilesWhereUrl("username", username)
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { binding.tilUsername.helperText = "Connection error" }
            }

            override fun onResponse(call: Call, response: Response) {
                val responseData = response.body?.string()
                // With a failed status or no body nothing is shown, and isUsernameAvailable stays
                // false from the last edit.
                if (response.isSuccessful && responseData != null) {
                    val type = object : TypeToken<Map<String, Map<String, Any>>>() {}.type
                    val allUsers: Map<String, Map<String, Any>>? = try {
                        gson.fromJson(responseData, type)
                    } catch (e: Exception) {
                        null
                    }

                    var exists = false
                    // user["username"] is turned into text with toString, so a profile without
                    // that field compares as "null". At 4 characters that can never equal a
                    // checked name, which has at least 5.
                    allUsers?.values?.forEach { user ->
                        if (user["username"].toString().equals(username, ignoreCase = true)) {
                            exists = true
                        }
                    }

                    runOnUiThread {
                        // An answer for a name since edited away is dropped
                        if (binding.etUsername.text.toString().trim() != username) return@runOnUiThread
                        if (exists) {
                            binding.tilUsername.helperText = "❌ Not Available"
                            binding.tilUsername.setHelperTextColor(
                                ContextCompat.getColorStateList(
                                    this@SignUpActivity,
                                    android.R.color.holo_red_dark
                                )
                            )
                            isUsernameAvailable = false
                        } else {
                            binding.tilUsername.helperText = "✅ Available"
                            binding.tilUsername.setHelperTextColor(
                                ContextCompat.getColorStateList(
                                    this@SignUpActivity,
                                    android.R.color.holo_green_dark
                                )
                            )
                            isUsernameAvailable = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Reads the form without trimming and requires every field plus a gender choice. It then sends
     * a JSON object whose only key is the user id, via PATCH to userProfilesUrl.
     */
    private fun performSignUp() {
        val firstName = binding.etFirstName.text.toString()
        val lastName = binding.etLastName.text.toString()
        val username = binding.etUsername.text.toString()
        val email = binding.etEmail.text.toString()
        val phone = binding.etPhone.text.toString()
        val password = binding.etPassword.text.toString()
        // checkedRadioButtonId is -1 when no gender is chosen. Otherwise the chosen button's label
        // becomes the gender, which newProfile lowercases.
        val genderId = binding.rgGender.checkedRadioButtonId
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

        // A saved id starting with "guest_" is reused, so the profile is written under that key.
        // Any other saved id, or none, gets "user_id" plus the current epoch milliseconds, e.g.
        // "user_id123" at time 123.
        val userId =
            if (existingUserId != null && existingUserId.startsWith("guest_")) existingUserId
            else "user_id${System.currentTimeMillis()}"

        // newProfile fills the server fields: premium false, expiry 0, the device's ANDROID_ID and
        // a device limit of 2.
        val userData = UserSession.newProfile(this, fullName, username, email, phone, genderText, password)

        val updateData = mapOf(userId to userData)
        val json = gson.toJson(updateData)

        val url = ApiConfig.userProfilesUrl
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(url).patch(requestBody).build()

        // The button stays disabled until the call returns, successfully or not, so repeated taps
        // don't send a second PATCH.
        binding.btnSignUp.isEnabled = false
        Toast.makeText(this, "Signing up...", Toast.LENGTH_SHORT).show()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    binding.btnSignUp.isEnabled = true
                    Toast.makeText(
                        this@SignUpActivity,
                        "Error: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Only the status is needed, so the body is closed at once; isSuccessful and code
                // still read the status already received.
                response.close()
                runOnUiThread {
                    binding.btnSignUp.isEnabled = true
                    if (response.isSuccessful) {
                        // The session is stored from the map built here rather than re-read from
                        // the server, so UserPrefs holds exactly what was sent.
                        UserSession.login(this@SignUpActivity, userId, userData)
                        Toast.makeText(
                            this@SignUpActivity,
                            "Registration Successful!",
                            Toast.LENGTH_LONG
                        ).show()

                        startActivity(Intent(this@SignUpActivity, MainActivity::class.java))
                        // finishAffinity closes this screen and those beneath it in the task, so
                        // Back from MainActivity doesn't return to sign-up or login.
                        finishAffinity()
                    } else {
                        Toast.makeText(
                            this@SignUpActivity,
                            "Server Error: ${response.code}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })
    }
}
