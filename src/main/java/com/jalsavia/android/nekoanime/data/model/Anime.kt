package com.jalsavia.android.nekoanime.data.model

import com.jalsavia.android.nekoanime.data.db.model.AnimeEntity
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.Calendar

/**
 * An anime as the site describes it. videoSource names each stream id; lastUpdate is when it was
 * fetched, which is not part of the site's answer.
 */
@Serializable
data class Anime(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val status: String,
    val latestEpisode: Int,
    val tags: List<String>,
    val type: String,
    val year: String,
    val description: String,
    val streamIds: Set<Int>,
    val videoSource: Map<Int, String>,
    @Transient val lastUpdate: Calendar = Calendar.getInstance()
)

/** What a grid cell shows of an anime. */
data class AnimeShell(val id: Int, val name: String, val imageUrl: String, val status: String)

fun Anime.asAnimeShell() = AnimeShell(id, name, imageUrl, status)

fun Anime.asAnimeEntity() = AnimeEntity(
    id, name, imageUrl, status, latestEpisode, tags, type, year, description, streamIds, videoSource, lastUpdate
)

fun AnimeEntity.asAnime() = Anime(
    id, name, imageUrl, status, latestEpisode, tags, type, year, description, streamIds, videoSource, lastUpdate
)
