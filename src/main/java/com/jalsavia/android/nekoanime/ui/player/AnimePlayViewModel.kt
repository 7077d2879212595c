package com.jalsavia.android.nekoanime.ui.player

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository

class AnimePlayViewModel(
    private val animeId: Int,
    episode: Int?,
    context: Context,
    val animeRepository: AnimeRepository,
    val userDataRepository: UserDataRepository,
    private val animeDownloadHelper: AnimeDownloadHelper
) : ViewModel() {
    interface Factory {
        fun create(animeId: Int, episode: Int?): AnimePlayViewModel
    }
}
