package com.dordaren.allottflix

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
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
            val username = etUsername.text.toString().trim()
            val password = etPassword.text.toString()
            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            UserSession.fetchProfiles { profiles ->
                if (profiles == null) {
                    Toast.makeText(this, "Connection error", Toast.LENGTH_SHORT).show()
                    return@fetchProfiles
                }
                val user = profiles.entries.firstOrNull {
                    it.value["username"].toString().equals(username, ignoreCase = true) &&
                        it.value["password"].toString() == password
                }
                if (user == null) {
                    Toast.makeText(this, "Invalid username or password", Toast.LENGTH_SHORT).show()
                } else {
                    UserSession.login(this, user.key, user.value)
                    Toast.makeText(this, "Login Successful!", Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this, TvMainActivity::class.java))
                    finishAffinity()
                }
            }
        }

        findViewById<TextView>(R.id.tvTvSignUp).setOnClickListener {
            startActivity(Intent(this, TvSignUpActivity::class.java))
        }

        etUsername.requestFocus()
    }
}
