package com.dordaren.allottflix

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Loads the home screens' feeds (phone MainActivity and TvMainActivity) and writes the cacheDir
 * files the other screens read: movie_config.json, live_tv_config.json and ott_config.json as
 * fetched, and each source's body as fetched under "${url.hashCode()}.json", url being the
 * decryptUrl'd source url that was fetched. Every callback runs once, on the main thread; a failed
 * fetch gives an empty list (a failed source is left out).
 */
object HomeFeeds {

    private val client = OkHttpClient()
    private val gson = Gson()

    private const val USER_AGENT = "Mozilla/5.0 (Linux; Android 13; SM-S918B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Mobile Safari/537.36"

    /** One CategorySection per movie source whose status is "on", in the config's order. */
    fun loadMovieSections(context: Context, callback: (List<CategorySection>) -> Unit) {
        val appContext = context.applicationContext
        fetch(ApiConfig.movieConfigUrl) { body ->
            val configs = parseMap<MovieConfig>(body, object : TypeToken<Map<String, MovieConfig>>() {})
            if (configs == null) return@fetch post(callback, emptyList())
            cache(appContext, "movie_config.json", body!!)
            val sources = configs.values.filter { it.status == "on" }
            collect(sources, callback) { config, done ->
                val url = SecurityUtils.decryptUrl(config.url)
                fetch(url) { moviesJson ->
                    val movies: List<Movie>? = try {
                        gson.fromJson(moviesJson, object : TypeToken<List<Movie>>() {}.type)
                    } catch (e: Exception) { null }
                    if (movies != null) cache(appContext, "${url.hashCode()}.json", moviesJson!!)
                    val premium = config.premium.toString().equals("true", ignoreCase = true)
                    done(movies?.let { CategorySection(config.category, it, config.url, premium) })
                }
            }
        }
    }

    /** The channels of every live TV playlist whose status is "on", each with its config's premium flag. */
    fun loadLiveTv(context: Context, callback: (List<LiveTvChannel>) -> Unit) {
        val appContext = context.applicationContext
        fetch(ApiConfig.liveTvConfigUrl) { body ->
            val configs = parseMap<LiveTvConfig>(body, object : TypeToken<Map<String, LiveTvConfig>>() {})
            if (configs == null) return@fetch post(callback, emptyList())
            cache(appContext, "live_tv_config.json", body!!)
            val sources = configs.values.filter { it.status == "on" }
            collect(sources, { lists: List<List<LiveTvChannel>> -> callback(lists.flatten()) }) { config, done ->
                val url = SecurityUtils.decryptUrl(config.url)
                fetch(url, USER_AGENT) { m3uData ->
                    if (m3uData != null) cache(appContext, "${url.hashCode()}.json", m3uData)
                    done(m3uData?.let { M3uParser.parse(it, config.premium) })
                }
            }
        }
    }

    /**
     * Every OTT platform as fetched (callers apply the adult filter and premium gate); each
     * platform's catalogue is then fetched only to be cached.
     */
    fun loadOtt(context: Context, callback: (List<OttConfig>) -> Unit) {
        val appContext = context.applicationContext
        fetch(ApiConfig.ottConfigUrl) { body ->
            val configs = parseMap<OttConfig>(body, object : TypeToken<Map<String, OttConfig>>() {})
            if (configs == null) return@fetch post(callback, emptyList())
            cache(appContext, "ott_config.json", body!!)
            post(callback, configs.values.toList())
            for (config in configs.values) {
                val url = SecurityUtils.decryptUrl(config.url)
                fetch(url) { catalogue ->
                    if (catalogue != null) cache(appContext, "${url.hashCode()}.json", catalogue)
                }
            }
        }
    }

    /** The matches of the event config (an EventResponse). */
    fun loadEvents(context: Context, callback: (List<EventMatch>) -> Unit) {
        fetch(ApiConfig.eventConfigUrl) { body ->
            val matches: List<EventMatch>? = try {
                gson.fromJson(body, EventResponse::class.java)?.matches
            } catch (e: Exception) { null }
            post(callback, matches ?: emptyList())
        }
    }

    /** Gives the body of a successful GET, or null, on OkHttp's thread. */
    private fun fetch(url: String, userAgent: String? = null, onBody: (String?) -> Unit) {
        val request = try {
            Request.Builder().url(url).apply { if (userAgent != null) header("User-Agent", userAgent) }.build()
        } catch (e: IllegalArgumentException) {
            return onBody(null)
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onBody(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try { response.body?.string() } catch (e: IOException) { null }
                onBody(if (response.isSuccessful) body else null)
            }
        })
    }

    private fun <T> parseMap(body: String?, type: TypeToken<Map<String, T>>): Map<String, T>? {
        if (body == null) return null
        return try { gson.fromJson<Map<String, T>>(body, type.type) } catch (e: Exception) { null }
    }

    /**
     * Runs load for every source and, once all have answered, gives the non-null results in the
     * sources' order to callback on the main thread.
     */
    private fun <S, T> collect(sources: List<S>, callback: (List<T>) -> Unit, load: (S, (T?) -> Unit) -> Unit) {
        if (sources.isEmpty()) return post(callback, emptyList())
        val results = arrayOfNulls<Any>(sources.size)
        var pending = sources.size
        sources.forEachIndexed { index, source ->
            load(source) { result ->
                val finished = synchronized(results) {
                    results[index] = result
                    --pending == 0
                }
                @Suppress("UNCHECKED_CAST")
                if (finished) post(callback, results.filterNotNull().map { it as T })
            }
        }
    }

    private fun <T> post(callback: (T) -> Unit, value: T) {
        Handler(Looper.getMainLooper()).post { callback(value) }
    }

    private fun cache(context: Context, name: String, body: String) {
        try {
            File(context.cacheDir, name).writeText(body)
        } catch (e: IOException) { e.printStackTrace() }
    }
}
