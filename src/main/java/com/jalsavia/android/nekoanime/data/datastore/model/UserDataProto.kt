package com.jalsavia.android.nekoanime.data.datastore.model

import com.jalsavia.android.nekoanime.data.model.SearchRecord
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.data.model.WatchRecord
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Everything the app keeps about its user, stored by DataStore as one protobuf message. Watch
 * records are keyed by anime id, in the order they were last written.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class UserDataProto(
    @ProtoNumber(1) val searchRecords: List<SearchRecord> = emptyList(),
    @ProtoNumber(2) val watchRecords: Map<Int, WatchRecord> = emptyMap(),
    @ProtoNumber(3) val followedAnimeIds: Set<Int> = emptySet(),
    @ProtoNumber(4) val themeConfig: ThemeConfig = ThemeConfig.FOLLOW_SYSTEM,
    @ProtoNumber(5) val updateAutoCheck: Boolean = true,
    @ProtoNumber(6) val disableLandscapeMode: Boolean = false,
    @ProtoNumber(7) val enablePortraitFullscreen: Boolean = false
)
