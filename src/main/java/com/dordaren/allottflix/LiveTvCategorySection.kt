/*
 * Pairs a category name with the live channels listed under it.
 */
package com.dordaren.allottflix

data class LiveTvCategorySection(
    val name: String,
    val channels: List<LiveTvChannel>
)
