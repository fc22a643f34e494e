package com.dordaren.allottflix

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The logged-in user in "UserPrefs", as the gates and the home screens read it: isLoggedIn,
 * userId (the profile's key in user_profiles), username, name, gmail, number, isPremium and
 * expiry (epoch ms). Premium comes only from the server's profile.
 */
object UserSession {

    private val client = OkHttpClient()
    private val gson = Gson()

    fun login(context: Context, userId: String, profile: Map<String, Any?>) {
        context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().apply {
            putBoolean("isLoggedIn", true)
            putString("userId", userId)
            putString("username", profile["username"]?.toString() ?: "")
            putString("name", profile["name"]?.toString() ?: "")
            putString("gmail", profile["gmail"]?.toString() ?: "")
            putString("number", profile["number"]?.toString() ?: "")
            putBoolean("isPremium", isPremium(profile))
            putLong("expiry", expiry(profile))
            apply()
        }
    }

    fun logout(context: Context) {
        context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().apply {
            for (key in listOf("isLoggedIn", "userId", "username", "name", "gmail", "number", "isPremium", "expiry")) {
                remove(key)
            }
            apply()
        }
    }

    fun refresh(context: Context, onDone: () -> Unit) {
        val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
        val mainHandler = Handler(Looper.getMainLooper())
        val userId = prefs.getString("userId", null)
        if (userId.isNullOrEmpty()) {
            mainHandler.post { onDone() }
            return
        }
        val request = Request.Builder().url(ApiConfig.getUserSpecificUrl(userId)).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { onDone() }
            }

            override fun onResponse(call: Call, response: Response) {
                val responseData = response.body?.string()
                val profile: Map<String, Any?>? = try {
                    gson.fromJson(responseData, object : TypeToken<Map<String, Any?>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                mainHandler.post {
                    // A logout while the answer was on its way wins
                    if (response.isSuccessful && profile != null && prefs.getString("userId", null) == userId) {
                        prefs.edit()
                            .putBoolean("isPremium", isPremium(profile))
                            .putLong("expiry", expiry(profile))
                            .apply()
                    }
                    onDone()
                }
            }
        })
    }

    /**
     * Logs in the profile whose username and password match, then runs
     * [onLoggedIn] on the main thread; an empty field, a miss or a network error is toasted.
     */
    fun loginWithPassword(activity: Activity, username: String, password: String, onLoggedIn: () -> Unit) {
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(activity, "Please fill all fields", Toast.LENGTH_SHORT).show()
            return
        }
        fetchProfiles("username", username) { profiles ->
            val user = profiles?.entries?.firstOrNull {
                it.value["username"].toString().equals(username, ignoreCase = true) &&
                    it.value["password"].toString() == password
            }
            when {
                profiles == null -> Toast.makeText(activity, "Connection error", Toast.LENGTH_SHORT).show()
                user == null -> Toast.makeText(activity, "Invalid username or password", Toast.LENGTH_SHORT).show()
                else -> {
                    login(activity, user.key, user.value)
                    Toast.makeText(activity, "Login Successful!", Toast.LENGTH_SHORT).show()
                    onLoggedIn()
                }
            }
        }
    }

    /** A new profile in the shape both sign-up screens write into user_profiles: free, no expiry. */
    fun newProfile(context: Context, name: String, username: String, email: String, phone: String,
                   gender: String, password: String): Map<String, Any> {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return mapOf(
            "name" to name,
            "username" to username,
            "gmail" to email,
            "number" to phone,
            "gender" to gender.lowercase(Locale.ROOT),
            "password" to password,
            "devices" to (deviceId ?: ""),
            "device_limit" to 2,
            "onlineStatus" to true,
            "premium" to false,
            "expiry" to 0,
            "isGuest" to false
        )
    }

    /** The profiles whose field equals value, by key, on the main thread; null when the server can't be read. */
    fun fetchProfiles(field: String, value: String, callback: (Map<String, Map<String, Any?>>?) -> Unit) {
        val mainHandler = Handler(Looper.getMainLooper())
        val request = Request.Builder().url(ApiConfig.userProfilesWhereUrl(field, value)).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val responseData = response.body?.string()
                val type = object : TypeToken<Map<String, Map<String, Any?>>>() {}.type
                val allUsers: Map<String, Map<String, Any?>>? = try {
                    // No match may read as JSON null
                    if (response.isSuccessful) gson.fromJson(responseData, type) ?: emptyMap() else null
                } catch (e: Exception) {
                    null
                }
                mainHandler.post { callback(allUsers) }
            }
        })
    }

    private fun isPremium(profile: Map<String, Any?>) =
        profile["premium"].toString().equals("true", ignoreCase = true)

    // Gson reads JSON numbers as Double; a string holding a number is accepted too
    private fun expiry(profile: Map<String, Any?>) =
        profile["expiry"]?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
}
