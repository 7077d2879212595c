/*
 * Loads one anime once and shares the download helper's completed and running sets. key maps an
 * episode to the helper's key for this anime. The anime flow emits a single Result, so a failure
 * arrives as a value. Upstream stops five seconds after the last collector leaves, and a later
 * subscriber runs the fetch again.
 */
package com.jalsavia.android.nekoanime.ui.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/** One anime's episodes with their downloads: a tap plays a finished download or starts one. */
class DownloadedAnimeViewModel(
    private val animeId: Int,
    private val animeDownloadHelper: AnimeDownloadHelper,
    private val animeRepository: AnimeRepository
) : ViewModel() {
    /**
     * Takes the animeId from the route, as DownloadedAnimeScreen does through hiltViewModel's
     * creation callback.
     */
    interface Factory {
        fun create(animeId: Int): DownloadedAnimeViewModel
    }

    /** The anime, or its failure; null while loading. */
    val anime: StateFlow<Result<Anime>?> = flow { emit(runCatching { animeRepository.getAnime(animeId) }) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val completed = animeDownloadHelper.completed
    val running = animeDownloadHelper.running

    fun key(episode: Int) = AnimeDownloadHelper.key(animeId, episode)

    /**
     * Hands this anime's episode to the helper, which owns the download's progress and its entry
     * in running or completed.
     */
    fun download(episode: Int) = animeDownloadHelper.download(animeId, episode)
}
