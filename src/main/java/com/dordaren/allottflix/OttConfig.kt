package com.dordaren.allottflix

data class OttConfig(
    val Name: String,
    val logo: String,
    val status: String,
    val premium: Boolean,
    val url: String,
    val adult: String
)
