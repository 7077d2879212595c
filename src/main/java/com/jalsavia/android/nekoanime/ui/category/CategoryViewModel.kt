package com.jalsavia.android.nekoanime.ui.category

import androidx.lifecycle.ViewModel
import com.jalsavia.android.nekoanime.data.AnimeRepository

class CategoryViewModel(type: String?, private val animeRepository: AnimeRepository) : ViewModel() {
    interface Factory {
        fun create(type: String?): CategoryViewModel
    }
}
