/*
 * Holds a status string, a premium flag and a URL together.
 */
package com.dordaren.allottflix

data class LiveTvConfig(
    val status: String,
    val premium: Boolean,
    val url: String
)
