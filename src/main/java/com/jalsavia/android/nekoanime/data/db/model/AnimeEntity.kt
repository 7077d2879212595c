/*
 * The Room row of a cached anime, field for field like Anime and keyed by id; lastUpdate is the
 * time the validator checks.
 */
package com.jalsavia.android.nekoanime.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity(tableName = "Anime")
data class AnimeEntity(
    @PrimaryKey val id: Int,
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
    val lastUpdate: Calendar
)
