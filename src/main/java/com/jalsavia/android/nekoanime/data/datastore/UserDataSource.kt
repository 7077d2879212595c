/*
 * Gives each field of the stored user data its own flow and writes the whole message through
 * update. Each flow is a MappingFlow over dataStore.data, told apart by the Int passed with it (2
 * to 8). Each flow is then cast to its field's type.
 */
package com.jalsavia.android.nekoanime.data.datastore

import androidx.datastore.core.DataStore
import com.jalsavia.android.nekoanime.data.datastore.model.UserDataProto
import com.jalsavia.android.nekoanime.data.model.SearchRecord
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.data.model.WatchRecord
import com.jalsavia.android.nekoanime.util.MappingFlow
import kotlinx.coroutines.flow.Flow

/**
 * Reads each field of the stored user data as its own flow (the collector variants 3 to 9) and
 * writes the whole message through [update].
 */
@Suppress("UNCHECKED_CAST")
class UserDataSource(private val dataStore: DataStore<UserDataProto>) {
    /**
     * The casts are unchecked, so nothing at compile time ties the number passed to the type
     * written here; change them together.
     */
    val searchRecords = MappingFlow(dataStore.data, 2) as Flow<List<SearchRecord>>
    val watchRecords = MappingFlow(dataStore.data, 3) as Flow<Map<Int, WatchRecord>>
    val followedAnimeIds = MappingFlow(dataStore.data, 4) as Flow<Set<Int>>
    val themeConfig = MappingFlow(dataStore.data, 5) as Flow<ThemeConfig>
    val updateAutoCheck = MappingFlow(dataStore.data, 6) as Flow<Boolean>
    val disableLandscapeMode = MappingFlow(dataStore.data, 7) as Flow<Boolean>
    val enablePortraitFullscreen = MappingFlow(dataStore.data, 8) as Flow<Boolean>

    /**
     * updateData applies transform to the latest stored message and persists the result before
     * returning.
     */
    suspend fun update(transform: (UserDataProto) -> UserDataProto) {
        dataStore.updateData(transform)
    }
}
