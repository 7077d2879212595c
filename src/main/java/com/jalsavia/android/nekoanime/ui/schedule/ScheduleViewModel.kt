package com.jalsavia.android.nekoanime.ui.schedule

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.domain.GetFollowedAnimeUseCase

class ScheduleViewModel(private val animeRepository: AnimeRepository, private val userDataRepository: UserDataRepository) : ViewModel()
