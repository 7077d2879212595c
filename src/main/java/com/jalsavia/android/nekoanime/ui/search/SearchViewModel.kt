package com.jalsavia.android.nekoanime.ui.search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.util.MappingFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Searches the site by word: each search is saved as a search record, then its first page of
 * matches becomes [results].
 */
class SearchViewModel(private val animeRepository: AnimeRepository, private val userDataRepository: UserDataRepository) : ViewModel() {
    /** The text in the search field. */
    var query by mutableStateOf("")
        private set

    /** The matches of the last search; null before any (or after the field is cleared). */
    var results by mutableStateOf<List<Anime>?>(null)
        private set

    var searching by mutableStateOf(false)
        private set

    /** The search history, oldest first (the chips show it newest first). */
    val searchRecords = userDataRepository.searchRecords.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val queries = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        viewModelScope.launch {
            // Collector variants 17 then 16: trimmed, and only when something is left.
            @Suppress("UNCHECKED_CAST")
            (MappingFlow(MappingFlow(queries, 15), 14) as Flow<String>)
                .collect { word ->
                    searching = true
                    userDataRepository.addSearchRecord(word)
                    results = runCatching { animeRepository.search(word, 1).animes }.getOrDefault(emptyList())
                    searching = false
                }
        }
    }

    fun onQueryChange(text: String) {
        query = text
        if (text.isEmpty()) results = null
    }

    fun search(word: String) {
        query = word
        queries.tryEmit(word)
    }
}
