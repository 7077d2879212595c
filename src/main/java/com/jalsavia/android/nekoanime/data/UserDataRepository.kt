/*
 * Serves the user's stored data: each field is passed on as its flow, and each setter rewrites the
 * whole stored message through update with a copy that changes one field. DataStore's updateData
 * runs transforms one at a time on the latest message, so two writes never lose each other's
 * change.
 */
package com.jalsavia.android.nekoanime.data

import com.jalsavia.android.nekoanime.data.datastore.UserDataSource
import com.jalsavia.android.nekoanime.data.model.SearchRecord
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.data.model.WatchRecord

class UserDataRepository(private val userDataSource: UserDataSource) {
    val searchRecords = userDataSource.searchRecords
    val watchRecords = userDataSource.watchRecords
    val followedAnimeIds = userDataSource.followedAnimeIds
    val themeConfig = userDataSource.themeConfig
    val updateAutoCheck = userDataSource.updateAutoCheck
    val disableLandscapeMode = userDataSource.disableLandscapeMode
    val enablePortraitFullscreen = userDataSource.enablePortraitFullscreen

    /** Keeps one record per anime; the newest written moves to the end. */
    suspend fun upsertWatchRecord(animeId: Int, episode: Int, playbackPosition: Long, playbackProgressPercent: Int) =
        userDataSource.update {
            // Removing the key before adding it moves an existing anime to the end of the map's
            // order; with records for 5 then 7, upserting 5 leaves 7 then 5.
            it.copy(watchRecords = it.watchRecords - animeId +
                (animeId to WatchRecord(episode, playbackPosition, playbackProgressPercent)))
        }

    suspend fun clearWatchRecords() = userDataSource.update { it.copy(watchRecords = emptyMap()) }

    /** Keeps one record per word; searching a word again moves it to the end. */
    suspend fun addSearchRecord(value: String) = userDataSource.update {
        val record = SearchRecord(value)
        // On a List, minus drops the first equal record, so ["a", "b"] searched with "a" becomes
        // ["b", "a"].
        it.copy(searchRecords = it.searchRecords - record + record)
    }

    suspend fun setFollowed(animeId: Int, followed: Boolean) = userDataSource.update {
        // Set arithmetic makes both calls idempotent: following twice keeps one id, and
        // unfollowing an id that isn't there changes nothing.
        it.copy(followedAnimeIds = if (followed) it.followedAnimeIds + animeId else it.followedAnimeIds - animeId)
    }

    suspend fun setThemeConfig(themeConfig: ThemeConfig) = userDataSource.update { it.copy(themeConfig = themeConfig) }

    suspend fun setUpdateAutoCheck(value: Boolean) = userDataSource.update { it.copy(updateAutoCheck = value) }

    suspend fun setDisableLandscapeMode(value: Boolean) = userDataSource.update { it.copy(disableLandscapeMode = value) }

    suspend fun setEnablePortraitFullscreen(value: Boolean) =
        userDataSource.update { it.copy(enablePortraitFullscreen = value) }
}
