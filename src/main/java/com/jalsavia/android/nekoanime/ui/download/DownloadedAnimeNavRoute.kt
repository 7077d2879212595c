/*
 * Serializable navigation route carrying an anime id, with optional name and image URL defaulting
 * to null.
 */
package com.jalsavia.android.nekoanime.ui.download

import kotlinx.serialization.Serializable

@Serializable
data class DownloadedAnimeNavRoute(
    val animeId: Int,
    val name: String? = null,
    val imageUrl: String? = null
)
