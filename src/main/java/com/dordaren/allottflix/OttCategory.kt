/*
 * Pairs a section name with the OttItem list shown under it.
 */
package com.dordaren.allottflix

data class OttCategory(
    val name: String,
    val items: List<OttItem>
)
