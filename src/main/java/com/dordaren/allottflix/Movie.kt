/*
 * Holds one movie's title, poster, category and stream URL plus optional details; it is
 * Serializable, with premium false and headers null unless set.
 */
package com.dordaren.allottflix

import java.io.Serializable

data class Movie(
    val title: String,
    val posterUrl: String,
    val category: String,
    val streamUrl: String,
    val director: String? = null,
    val releaseDate: String? = null,
    val imdbRating: String? = null,
    val genre: List<String>? = null,
    val storyline: String? = null,
    val language: String? = null,
    val sliderUrl: String? = null,
    val premium: Boolean = false,
    val headers: Map<String, String>? = null
): Serializable
