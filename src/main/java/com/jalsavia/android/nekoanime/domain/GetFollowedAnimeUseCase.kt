package com.jalsavia.android.nekoanime.domain

import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The followed anime, in the order they were followed. */
class GetFollowedAnimeUseCase(
    private val animeRepository: AnimeRepository,
    private val userDataRepository: UserDataRepository
) {
    operator fun invoke(): Flow<List<Anime>> =
        userDataRepository.followedAnimeIds.map { ids -> ids.map { animeRepository.getAnime(it) } }
}
