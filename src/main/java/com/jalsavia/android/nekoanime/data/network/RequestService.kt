/*
 * Each call builds a URL under SITE_URL from a path and a query and runs it with the shared client
 * on the IO dispatcher. It then decodes the JSON body into the type the caller asks for. Unknown
 * JSON keys are ignored, so site fields the models lack don't break decoding. Failures surface as
 * exceptions from the client or from decoding.
 */
package com.jalsavia.android.nekoanime.data.network

import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.AnimePage
import com.jalsavia.android.nekoanime.data.model.AnimeSection
import com.jalsavia.android.nekoanime.util.NekoAnimeUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The anime site's JSON API, read through the shared client (whose ErrorHandlerInterceptor turns
 * failed calls into exceptions).
 */
class RequestService(private val client: OkHttpClient) {
    suspend fun getAnime(id: Int): Anime = get("api/anime/$id")

    suspend fun getHome(): List<AnimeSection> = get("api/home")

    /**
     * The filter's name-value pairs and the page go out as query parameters; a "page" key in
     * filter is replaced, since the right-hand map wins.
     */
    suspend fun getCategory(filter: Map<String, String>, page: Int): AnimePage =
        get("api/category", filter + ("page" to "$page"))

    suspend fun search(query: String, page: Int): AnimePage = get("api/search", mapOf("q" to query, "page" to "$page"))

    suspend fun getSchedule(): Map<Int, List<Anime>> = get("api/schedule")

    suspend fun getVideoUrls(id: Int, episode: Int, streamId: Int): List<String> =
        get("api/video", mapOf("id" to "$id", "episode" to "$episode", "stream" to "$streamId"))

    suspend fun getRelease(): NekoAnimeUpdater.Release = get("api/release")

    /**
     * Inline and reified so T reaches decodeFromString; addPathSegments splits path on slashes, so
     * "api/anime/5" adds three segments.
     */
    private suspend inline fun <reified T> get(path: String, query: Map<String, String> = emptyMap()): T =
        withContext(Dispatchers.IO) {
            val url = SITE_URL.toHttpUrl().newBuilder().addPathSegments(path)
                .apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }.build()
            // execute blocks, which is why this runs under Dispatchers.IO; use closes the response
            // once the body string is read.
            client.newCall(Request.Builder().url(url).build()).execute().use { json.decodeFromString<T>(it.body!!.string()) }
        }

    companion object {
        /** The site's address: the nekoanime.site system property, else the stand-in on this machine. */
        val SITE_URL: String get() = System.getProperty("nekoanime.site") ?: "http://localhost:8642/"

        private val json = Json { ignoreUnknownKeys = true }
    }
}
