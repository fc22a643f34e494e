/*
 * Holds one live channel's display and stream data; headers are null when none apply, and premium
 * defaults to false.
 */
package com.dordaren.allottflix

import java.io.Serializable

data class LiveTvChannel(
    val name: String,
    val logo: String,
    val url: String,
    val category: String,
    val headers: Map<String, String>? = null,
    val premium: Boolean = false
): Serializable
