/*
 * Holds three string settings: premium help, app sharing and rating.
 */
package com.dordaren.allottflix

data class HelpConfig(
    val premium_help: String,
    val share_app: String,
    val rate_app: String
)
