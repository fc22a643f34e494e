/*
 * Passes the trimmed username and the raw password to UserSession.loginWithPassword. That call
 * checks for empty fields, finds the matching profile, stores the session and toasts on any miss.
 * Only on success does its callback open TvMainActivity.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** TV login against user_profiles (as LoginActivity, without Google); opens TvMainActivity. */
class TvLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_tv_login)

        val etUsername = findViewById<TextInputEditText>(R.id.etTvUsername)
        val etPassword = findViewById<TextInputEditText>(R.id.etTvPassword)

        findViewById<MaterialButton>(R.id.btnTvLogin).setOnClickListener {
            UserSession.loginWithPassword(this, etUsername.text.toString().trim(), etPassword.text.toString()) {
                startActivity(Intent(this, TvMainActivity::class.java))
                // finishAffinity drops this screen and those under it, so Back from the TV home
                // doesn't land on login.
                finishAffinity()
            }
        }

        findViewById<TextView>(R.id.tvTvSignUp).setOnClickListener {
            startActivity(Intent(this, TvSignUpActivity::class.java))
        }

        etUsername.requestFocus()
    }
}
