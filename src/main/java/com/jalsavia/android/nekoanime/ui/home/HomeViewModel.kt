package com.jalsavia.android.nekoanime.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.AnimeSection
import com.jalsavia.android.nekoanime.domain.GetFollowedAnimeUseCase
import com.jalsavia.android.nekoanime.util.MappingFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/** The home sections of the site and the followed anime, at most twelve of each. */
class HomeViewModel(private val getFollowedAnimeUseCase: GetFollowedAnimeUseCase, private val animeRepository: AnimeRepository) : ViewModel() {
    /** The site's sections; null while loading, empty when the site cannot be read. */
    val sections: StateFlow<List<AnimeSection>?> = flow {
        emit(animeRepository.getHomeSections().map { AnimeSection(it.label, flowOf(it.animes).takeTwelve().first()) })
    }.catch { emit(emptyList()) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The followed anime; empty when none (or when they cannot be read). */
    val followed: StateFlow<List<Anime>> = getFollowedAnimeUseCase().takeTwelve().catch { emit(emptyList()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Collector variant 13: take(12)
    @Suppress("UNCHECKED_CAST")
    private fun Flow<List<Anime>>.takeTwelve() = MappingFlow(this, 11) as Flow<List<Anime>>
}
