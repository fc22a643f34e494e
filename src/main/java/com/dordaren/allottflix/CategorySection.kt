/*
 * Groups a named category's movies with the url of its full list; isPremium defaults to false.
 */
package com.dordaren.allottflix

data class CategorySection(
    val name: String,
    val movies: List<Movie>,
    val url: String,
    val isPremium: Boolean = false
)
