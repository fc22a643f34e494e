/*
 * Holds the hero items and category sections; either list may be null.
 */
package com.dordaren.allottflix

data class OttDataResponse(
    val hero: List<OttItem>?,
    val categories: List<OttCategory>?
)
