/*
 * Serializable route carrying an anime id and an optional episode, null when omitted.
 */
package com.jalsavia.android.nekoanime.ui.player

import kotlinx.serialization.Serializable

@Serializable
data class AnimePlayNavRoute(
    val animeId: Int,
    val episode: Int? = null
)
