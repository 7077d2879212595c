/*
 * Builds the schedule the schedule screen shows, combining the site's weekly listing, the user's
 * followed ids and the current filter. combine emits only after all three sources have emitted
 * once, so the state stays null until then. A failed fetch becomes an empty map, and each change
 * of followed ids or filterType recomputes from the single fetched week.
 */
package com.jalsavia.android.nekoanime.ui.schedule

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/** Which anime the schedule lists. */
enum class ScheduleFilterType(val label: String) {
    ALL("全部番剧"),
    FOLLOWED("我的追番")
}

class ScheduleViewModel(private val animeRepository: AnimeRepository, private val userDataRepository: UserDataRepository) : ViewModel() {
    /**
     * A Compose state, so the snapshotFlow below emits each new value and re-runs the combine.
     */
    var filterType by mutableStateOf(ScheduleFilterType.ALL)

    /**
     * The week, weekday (1 Monday .. 7 Sunday) to its anime, filtered by [filterType]; null while
     * loading, empty when the site cannot be read.
     */
    val schedule: StateFlow<Map<Int, List<Anime>>?> = combine(
        flow { emit(animeRepository.getSchedule()) }.catch { emit(emptyMap()) },
        userDataRepository.followedAnimeIds,
        snapshotFlow { filterType }
    ) { week, followed, type ->
        if (type == ScheduleFilterType.ALL) week else week.mapValues { (_, animes) -> animes.filter { it.id in followed } }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
