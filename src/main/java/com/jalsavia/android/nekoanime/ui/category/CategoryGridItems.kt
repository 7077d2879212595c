package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.ui.component.LoadingDots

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
            Column(Modifier.clickable { onClick(anime) }, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                AsyncImage(
                    model = anime.imageUrl,
                    contentDescription = anime.name,
                    modifier = Modifier.fillMaxWidth().aspectRatio(0.75f).clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop
                )
                Text(anime.name, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        if (shouldShowLoadingDots.value) {
            scope.item(span = AnimatedDrawerLambda3) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { LoadingDots() }
                // Reached the end: ask for the next page (ignored while one is loading)
                LaunchedEffect(animes) { viewModel.loadMore() }
            }
        }
    }
}
