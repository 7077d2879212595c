package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.home.AnimeCard

/**
 * The category grid's items: a cell per anime (tapping it calls onAnimeClick), then, while more
 * pages remain, loading dots across the whole row, which load the next page once the grid reaches
 * them.
 */
class CategoryGridItems(
    val viewModel: CategoryViewModel,
    val onAnimeClick: Function1<*, *>,
    val shouldShowLoadingDots: State<Boolean>
) : Function1<LazyGridScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridScope) {
        val onClick = onAnimeClick as (Anime) -> Unit
        val animes = viewModel.animes
        scope.items(animes, key = { it.id }) { anime ->
            AnimeCard(anime, onClick)
        }
        if (shouldShowLoadingDots.value) {
            scope.item(span = FullLineSpan) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { LoadingDots() }
                // Reached the end: ask for the next page (ignored while one is loading)
                LaunchedEffect(animes) { viewModel.loadMore() }
            }
        }
    }
}
