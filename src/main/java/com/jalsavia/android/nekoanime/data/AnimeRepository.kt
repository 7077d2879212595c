package com.jalsavia.android.nekoanime.data

import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import com.jalsavia.android.nekoanime.data.network.AnimeDataFetcher
import com.jalsavia.android.nekoanime.data.network.RequestService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * An anime by id goes through a Store5 store: fetched from the site, kept in the Room cache. The
 * lists come from the site directly.
 */
class AnimeRepository(
    sourceOfTruth: AnimeSourceOfTruth,
    validator: AnimeDataValidator,
    fetcher: AnimeDataFetcher,
    private val service: RequestService
) {
    private val store = StoreBuilder.from(fetcher, sourceOfTruth).validator(validator).build()

    suspend fun getAnime(id: Int): Anime = store.get(id)

    /** The anime, or null when it can't be had (site down with no valid cached copy, or not on the site). */
    suspend fun getAnimeOrNull(id: Int): Anime? = runCatching { getAnime(id) }.getOrNull()

    fun getVideoUrl(anime: Anime, episode: Int, streamId: Int): Flow<List<String>> = flow {
        emit(service.getVideoUrls(anime.id, episode, streamId))
    }

    suspend fun getHomeSections() = service.getHome()

    /** One page of the anime matching the chosen option of each category. */
    suspend fun getCategoryPage(filter: Map<AnimeCategory, Pair<String, String?>>, page: Int) = service.getCategory(
        filter.mapNotNull { (category, option) -> option.second?.let { category.name.lowercase() to it } }.toMap(), page
    )

    suspend fun search(query: String, page: Int) = service.search(query, page)

    suspend fun getSchedule() = service.getSchedule()
}
