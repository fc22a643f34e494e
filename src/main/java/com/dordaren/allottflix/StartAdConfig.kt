/*
 * Immutable holder that pairs a status string with an app_id string.
 */
package com.dordaren.allottflix

data class StartAdConfig(
    val status: String,
    val app_id: String
)
