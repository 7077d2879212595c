package com.jalsavia.android.nekoanime.ui.home

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.domain.GetFollowedAnimeUseCase

class HomeViewModel(private val getFollowedAnimeUseCase: GetFollowedAnimeUseCase, private val animeRepository: AnimeRepository) : ViewModel()
