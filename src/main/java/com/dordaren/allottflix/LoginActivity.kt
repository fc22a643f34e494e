/*
 * Signs a user in on the phone and opens the home screen. A username and password go to
 * UserSession.loginWithPassword. Google sign-in runs through the googleSignIn launcher, then looks
 * the account's email up with UserSession.fetchProfiles: a known profile is logged in, and a new
 * email first has to complete the setup dialog, which writes a new profile through patch. The
 * forgot-password dialog looks for a profile matching both username and email and PATCHes a new
 * password to that user's url. Every successful path ends in openHome.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.dordaren.allottflix.databinding.DialogForgotPasswordBinding
import com.dordaren.allottflix.databinding.DialogSetupAccountBinding
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Phone login against user_profiles: username + password, the forgot-password dialog, Google
 * sign-in (a new Google email completes its profile in the setup-account dialog) and the link to
 * SignUpActivity. A login stores the profile through UserSession and opens the home.
 */
class LoginActivity : AppCompatActivity() {

    private val client = OkHttpClient()
    private val gson = Gson()

    /**
     * The launcher is created as a property, during construction, because
     * registerForActivityResult must be called before the activity is started.
     * getResult(ApiException::class.java) throws ApiException when sign-in did not succeed, so
     * every failed sign-in ends in the same toast.
     */
    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
            onGoogleAccount(account)
        } catch (e: ApiException) {
            Toast.makeText(this, "Google sign-in failed", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_login)

        val etUsername = findViewById<TextInputEditText>(R.id.etUsername)
        val etPassword = findViewById<TextInputEditText>(R.id.etPassword)

        findViewById<MaterialButton>(R.id.btnLogin).setOnClickListener {
            // The username is trimmed but the password is sent exactly as typed, so spaces in it
            // count. openHome runs only from the callback handed to UserSession.
            UserSession.loginWithPassword(this, etUsername.text.toString().trim(), etPassword.text.toString()) {
                openHome()
            }
        }

        findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener { showForgotPasswordDialog() }

        findViewById<TextView>(R.id.tvSignUp).setOnClickListener {
            startActivity(Intent(this, SignUpActivity::class.java))
        }

        findViewById<MaterialButton>(R.id.btnGoogleSignIn).setOnClickListener {
            // requestEmail is needed because onGoogleAccount keys the profile lookup on
            // account.email. requestIdToken asks for an ID token for the web client id kept in
            // resources.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            googleSignIn.launch(GoogleSignIn.getClient(this, options).signInIntent)
        }
    }

    private fun openHome() {
        startActivity(Intent(this, MainActivity::class.java))
        // finishAffinity finishes this activity and every one below it in the task, so back from
        // the new home does not return to the login screen.
        finishAffinity()
    }

    private fun showForgotPasswordDialog() {
        val dialogBinding = DialogForgotPasswordBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()

        dialogBinding.btnCancelForgot.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnResetPassword.setOnClickListener {
            val username = dialogBinding.etForgotUsername.text.toString().trim()
            val email = dialogBinding.etForgotEmail.text.toString().trim()
            val newPassword = dialogBinding.etForgotNewPassword.text.toString()
            if (username.isEmpty() || email.isEmpty() || newPassword.isEmpty()) {
                Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            UserSession.fetchProfiles("username", username) { profiles ->
                val userId = profiles?.entries?.firstOrNull {
                    it.value["username"].toString().equals(username, ignoreCase = true) &&
                        it.value["gmail"].toString().equals(email, ignoreCase = true)
                }?.key
                // A failed fetch (null profiles) also leaves userId null, so the null check has to
                // come first. Otherwise a connection error would be reported as no matching
                // account.
                when {
                    profiles == null -> Toast.makeText(this, "Connection error", Toast.LENGTH_SHORT).show()
                    userId == null -> Toast.makeText(this, "No account matches this username and email", Toast.LENGTH_SHORT).show()
                    else -> patch(ApiConfig.getUserSpecificUrl(userId), mapOf("password" to newPassword)) {
                        Toast.makeText(this, "Password updated. Please login", Toast.LENGTH_LONG).show()
                        dialog.dismiss()
                    }
                }
            }
        }
        dialog.show()
    }

    private fun onGoogleAccount(account: GoogleSignInAccount) {
        val email = account.email
        if (email.isNullOrEmpty()) {
            Toast.makeText(this, "Google sign-in failed", Toast.LENGTH_SHORT).show()
            return
        }
        UserSession.fetchProfiles("gmail", email) { profiles ->
            if (profiles == null) {
                Toast.makeText(this, "Connection error", Toast.LENGTH_SHORT).show()
                return@fetchProfiles
            }
            // The lookup is by gmail, and the email is compared again ignoring case. The first
            // matching entry is logged in under its key as the user id.
            val user = profiles.entries.firstOrNull { it.value["gmail"].toString().equals(email, ignoreCase = true) }
            if (user != null) {
                UserSession.login(this, user.key, user.value)
                openHome()
            } else {
                // Google may give no display name, in which case the email is used as the name.
                showSetupAccountDialog(account.displayName ?: email, email)
            }
        }
    }

    // A new Google user gives phone, password and gender; the profile is written as sign-up writes it
    private fun showSetupAccountDialog(name: String, email: String) {
        val dialogBinding = DialogSetupAccountBinding.inflate(layoutInflater)
        // Back presses and taps outside cannot close this dialog. The only listener set here is
        // Save, which dismisses it only after the profile has been written.
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).setCancelable(false).create()

        dialogBinding.btnSaveProfile.setOnClickListener {
            val phone = dialogBinding.etNewPhone.text.toString().trim()
            val password = dialogBinding.etNewPassword.text.toString()
            val genderId = dialogBinding.rgGenderSetup.checkedRadioButtonId
            // checkedRadioButtonId is -1 when no gender is chosen, which leaves genderText empty
            // and fails the check below. Otherwise the selected button's label is saved as the
            // gender.
            val genderText = if (genderId != -1) {
                dialogBinding.root.findViewById<RadioButton>(genderId).text.toString()
            } else ""
            if (phone.isEmpty() || password.isEmpty() || genderText.isEmpty()) {
                Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The id is "user_id" followed by the current epoch milliseconds.
            val userId = "user_id${System.currentTimeMillis()}"
            // Google users log in with their email as the username
            val userData = UserSession.newProfile(this, name, email, email, phone, genderText, password)
            // The new profile is sent nested under its id, as a one-entry map. The dialog is
            // dismissed and the user logged in only after the server accepts the write.
            patch(ApiConfig.userProfilesUrl, mapOf(userId to userData)) {
                dialog.dismiss()
                UserSession.login(this, userId, userData)
                openHome()
            }
        }
        dialog.show()
    }

    /** PATCHes [data] as JSON to [url]; [onSuccess] runs on the main thread, errors are toasted. */
    private fun patch(url: String, data: Map<String, Any>, onSuccess: () -> Unit) {
        // The body is the Gson JSON of data.
        val requestBody = gson.toJson(data).toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(url).patch(requestBody).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@LoginActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is closed at once because only the status is needed; isSuccessful and
                // code can still be read on the closed response.
                response.close()
                // OkHttp runs callbacks on its own threads, so the UI work is moved to the main
                // thread.
                runOnUiThread {
                    if (response.isSuccessful) {
                        onSuccess()
                    } else {
                        Toast.makeText(this@LoginActivity, "Server Error: ${response.code}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        })
    }
}
