package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The category screen's state: one chosen option per category (TYPE starts at the given type) and
 * the anime the site lists for them, a page at a time.
 */
class CategoryViewModel(type: String?, private val animeRepository: AnimeRepository) : ViewModel() {
    interface Factory {
        fun create(type: String?): CategoryViewModel
    }

    var filter by mutableStateOf(AnimeCategory.entries.associateWith {
        if (it == AnimeCategory.TYPE && type != null) type to type else it.options.first()
    })
        private set

    /** The pages loaded so far for the current filter. */
    var animes by mutableStateOf(emptyList<Anime>())
        private set

    /** Whether the site has a page after the last one loaded. */
    var hasMore by mutableStateOf(true)
        private set

    private var page = 0
    private var loading: Job? = null

    init {
        load(1)
    }

    fun onFilter(category: AnimeCategory, option: Pair<String, String?>) {
        filter = filter + (category to option)
        loading?.cancel()
        load(1)
    }

    /** Loads the next page, unless one is loading or none is left. */
    fun loadMore() {
        if (hasMore && loading?.isActive != true) load(page + 1)
    }

    private fun load(next: Int) {
        val current = filter
        loading = viewModelScope.launch {
            val result = try {
                animeRepository.getCategoryPage(current, next)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The site can't be read: stop asking for pages (and showing the dots)
                if (next == 1) animes = emptyList()
                hasMore = false
                return@launch
            }
            animes = if (next == 1) result.animes else animes + result.animes
            hasMore = result.hasMore
            page = next
        }
    }
}
