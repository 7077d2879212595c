package com.jalsavia.android.nekoanime.ui.mine

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.data.model.WatchRecord
import com.jalsavia.android.nekoanime.domain.GetFollowedAnimeUseCase
import com.jalsavia.android.nekoanime.util.MappingFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The mine tab's data: the watch history and the followed anime, and the writes to them. */
class MineScreenViewModel(private val context: Context, private val animeRepository: AnimeRepository, private val userDataRepository: UserDataRepository, private val getFollowedAnimeUseCase: GetFollowedAnimeUseCase) : ViewModel() {
    /**
     * The watched anime with their records, newest first; null while loading. Loaded from the first
     * read on, so a screen that never shows it loads nothing. An anime that cannot be had is left out.
     */
    val watchHistory: MutableState<Map<Anime, WatchRecord>?> by lazy {
        mutableStateOf<Map<Anime, WatchRecord>?>(null).also { history ->
            viewModelScope.launch {
                @Suppress("UNCHECKED_CAST")
                (MappingFlow(userDataRepository.watchRecords.map { it.toList() }, 9)
                    as Flow<List<Pair<Int, WatchRecord>>>).collect { records ->
                    history.value = records.mapNotNull { (id, record) ->
                        animeRepository.getAnimeOrNull(id)?.let { it to record }
                    }.toMap()
                }
            }
        }
    }

    /** The followed anime, in the order they were followed; null while loading. */
    val followedAnime: StateFlow<List<Anime>?> =
        getFollowedAnimeUseCase().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun clearWatchRecords() {
        viewModelScope.launch { userDataRepository.clearWatchRecords() }
    }

    fun setFollowed(animeId: Int, followed: Boolean) {
        viewModelScope.launch { userDataRepository.setFollowed(animeId, followed) }
    }

    /** The settings shown on the mine tab. */
    val themeConfig = userDataRepository.themeConfig.stateIn(viewModelScope, SharingStarted.Eagerly, ThemeConfig.FOLLOW_SYSTEM)
    val updateAutoCheck = userDataRepository.updateAutoCheck.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val disableLandscapeMode = userDataRepository.disableLandscapeMode.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val enablePortraitFullscreen =
        userDataRepository.enablePortraitFullscreen.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Moves the theme on to the next choice: follow the system, light, dark. */
    fun switchThemeConfig() {
        val entries = ThemeConfig.entries
        viewModelScope.launch {
            userDataRepository.setThemeConfig(entries[(themeConfig.value.ordinal + 1) % entries.size])
        }
    }

    fun setUpdateAutoCheck(value: Boolean) {
        viewModelScope.launch { userDataRepository.setUpdateAutoCheck(value) }
    }

    fun setDisableLandscapeMode(value: Boolean) {
        viewModelScope.launch { userDataRepository.setDisableLandscapeMode(value) }
    }

    fun setEnablePortraitFullscreen(value: Boolean) {
        viewModelScope.launch { userDataRepository.setEnablePortraitFullscreen(value) }
    }
}
