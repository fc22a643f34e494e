/*
 * Holds a URL and category, with premium defaulting to false and status to "no".
 */
package com.dordaren.allottflix

data class MovieConfig(
    val url: String,
    val category: String,
    val premium: Any? = false,
    val status: String? = "no"
)
