/*
 * Holds the server endpoint URLs, each built from one base address with the key appended as the
 * auth query parameter.
 */
package com.dordaren.allottflix

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl

object ApiConfig {
    /**
     * The api.base.url system property overrides the default only if it is set before ApiConfig is
     * first accessed, because every URL below is built from it at that moment.
     */
    val BASE_URL = System.getProperty("api.base.url") ?: "https://api-host.example/boga-khaw"
    const val API_KEY = "your_secret_ap1_key_here"

    /**
     * userProfilesWhereUrl parses this URL and adds its query parameters to it.
     */
    val userProfilesUrl = "$BASE_URL/user_profiles.json?auth=$API_KEY"

    // Only the profiles whose field equals value: the server filters, so no other user's profile is sent
    fun userProfilesWhereUrl(field: String, value: String) = userProfilesUrl.toHttpUrl().newBuilder()
        .addQueryParameter("orderBy", "\"$field\"")
        .addQueryParameter("equalTo", Gson().toJson(value))
        .build().toString()
    
    // Path of a single user's profile
    fun getUserSpecificUrl(userId: String) = "$BASE_URL/user_profiles/$userId.json?auth=$API_KEY"

    val movieConfigUrl = "$BASE_URL/Movie_my.json?auth=$API_KEY"
    val liveTvConfigUrl = "$BASE_URL/live_tv.json?auth=$API_KEY"
    val ottConfigUrl = "$BASE_URL/ott_confing.json?auth=$API_KEY"
    val startAdConfigUrl = "$BASE_URL/Start_ad.json?auth=$API_KEY"
    val eventConfigUrl = "$BASE_URL/event_api.json?auth=$API_KEY"
    val helpConfigUrl = "$BASE_URL/ss_help.json?auth=$API_KEY"
    val mainConfigUrl = "$BASE_URL/maini_fast.json?auth=$API_KEY"
}
