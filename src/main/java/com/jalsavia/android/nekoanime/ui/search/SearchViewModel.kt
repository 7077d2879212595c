package com.jalsavia.android.nekoanime.ui.search

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.domain.GetFollowedAnimeUseCase

class SearchViewModel(private val animeRepository: AnimeRepository, private val userDataRepository: UserDataRepository) : ViewModel()
