package com.jalsavia.android.nekoanime.ui.download

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.domain.GetFollowedAnimeUseCase

class MyDownloadsViewModel(private val animeDownloadHelper: AnimeDownloadHelper, private val animeRepository: AnimeRepository) : ViewModel()
