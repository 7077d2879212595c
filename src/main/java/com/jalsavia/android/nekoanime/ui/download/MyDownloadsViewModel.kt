/*
 * Turns the download helper's completed and running keys into the anime those keys belong to,
 * looked up through the repository.
 */
package com.jalsavia.android.nekoanime.ui.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Both key sets are merged, mapped through animeIdOf, deduplicated and sorted; for example, ids 7,
 * 3 and 7 give [3, 7]. distinctUntilChanged skips the repository lookups when a change leaves the
 * id list the same, such as an episode moving from running to completed. Ids the repository can't
 * resolve are dropped.
 */
class MyDownloadsViewModel(private val animeDownloadHelper: AnimeDownloadHelper, private val animeRepository: AnimeRepository) : ViewModel() {
    /** The anime that have a download, finished or running, by id; null while loading. */
    val animes: StateFlow<List<Anime>?> =
        combine(animeDownloadHelper.completed, animeDownloadHelper.running) { completed, running ->
            (completed + running).map(AnimeDownloadHelper::animeIdOf).distinct().sorted()
        }.distinctUntilChanged()
            .map { ids -> ids.mapNotNull { animeRepository.getAnimeOrNull(it) } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
