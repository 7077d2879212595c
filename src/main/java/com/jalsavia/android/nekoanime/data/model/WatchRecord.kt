package com.jalsavia.android.nekoanime.data.model

import kotlinx.serialization.Serializable

/**
 * Where the user stopped in an anime: the episode, the position in it and how far it played.
 */
@Serializable
data class WatchRecord(
    val episode: Int,
    val playbackPosition: Long,
    val playbackProgressPercent: Int
)
