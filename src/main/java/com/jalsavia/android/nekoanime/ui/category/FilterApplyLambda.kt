package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import kotlinx.coroutines.launch

/** The filters bar's onFilter: applies the option, then brings the grid back to its first item. */
class FilterApplyLambda(
    val viewModel: CategoryViewModel,
    val lazyGridState: LazyGridState
) : Function2<AnimeCategory, Pair<String, String?>, Unit> {
    override fun invoke(
        category: AnimeCategory,
        option: Pair<String, String?>
    ) {
        viewModel.onFilter(category, option)
        viewModel.viewModelScope.launch { lazyGridState.scrollToFirstItem() }
    }
}
