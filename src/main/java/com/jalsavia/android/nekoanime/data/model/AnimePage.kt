package com.jalsavia.android.nekoanime.data.model

import kotlinx.serialization.Serializable

/** One page of a filtered or searched list; hasMore tells whether a next page exists. */
@Serializable
data class AnimePage(val animes: List<Anime>, val hasMore: Boolean)

/** A home section: the anime of one type, under its label. */
@Serializable
data class AnimeSection(val label: String, val animes: List<Anime>)
