/*
 * One parsed OTT entry; poster and stream_url pass through SecurityUtils.decryptUrl before use.
 */
package com.dordaren.allottflix

data class OttItem(
    val id: String,
    val title: String,
    val poster: String,
    val stream_url: String,
    val headers: Map<String, String>? = null
)
