/*
 * Gson reads name from the JSON key "Name"; the other fields use their own names.
 */
package com.dordaren.allottflix

import com.google.gson.annotations.SerializedName

data class OttConfig(
    @SerializedName("Name") val name: String,
    val logo: String,
    val status: String,
    val premium: Boolean,
    val url: String,
    val adult: String
)
