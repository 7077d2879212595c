package com.jalsavia.android.nekoanime.ui.download

import androidx.lifecycle.ViewModel
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository

class DownloadedAnimeViewModel(
    private val animeId: Int,
    private val animeDownloadHelper: AnimeDownloadHelper,
    private val animeRepository: AnimeRepository
) : ViewModel() {
    interface Factory {
        fun create(animeId: Int): DownloadedAnimeViewModel
    }
}
