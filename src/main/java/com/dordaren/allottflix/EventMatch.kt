/*
 * Holds one event entry with its teams, status, poster source and optional stream links; match_id
 * accepts any type.
 */
package com.dordaren.allottflix

data class EventMatch(
    val event_category: String,
    val title: String,
    val src: String,
    val team_1: String,
    val team_2: String,
    val status: String,
    val event_name: String,
    val match_name: String,
    val match_id: Any,
    val startTime: String,

    val dai_url: String? = null,

    val adfree_url: String? = null
)
