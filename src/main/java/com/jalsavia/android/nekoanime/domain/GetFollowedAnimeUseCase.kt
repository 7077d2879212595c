package com.jalsavia.android.nekoanime.domain

import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The followed anime, in the order they were followed; one that can't be had is left out. */
class GetFollowedAnimeUseCase(
    private val animeRepository: AnimeRepository,
    private val userDataRepository: UserDataRepository
) {
    operator fun invoke(): Flow<List<Anime>> =
        userDataRepository.followedAnimeIds.map { ids -> ids.mapNotNull { animeRepository.getAnimeOrNull(it) } }
}
