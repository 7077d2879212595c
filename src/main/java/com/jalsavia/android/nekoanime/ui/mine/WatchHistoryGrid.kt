package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.WatchRecord
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavRoute

/**
 * The watch-history grid's content: a cell per anime watched (the history's order, newest first) with
 * its cover, name and the episode watched; a tap hands on the anime at that episode. The view model is
 * passed in too; the cells need nothing of it.
 */
class WatchHistoryGrid(
    private val historyState: MutableState<Map<*, *>?>,
    @Suppress("unused") private val viewModel: MineScreenViewModel,
    private val onAnimeClick: Function1<*, *>
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        @Suppress("UNCHECKED_CAST")
        val history = (historyState.value ?: return).toList() as List<Pair<Anime, WatchRecord>>
        @Suppress("UNCHECKED_CAST")
        val onClick = onAnimeClick as (AnimePlayNavRoute) -> Unit
        scope.items(history, key = { it.first.id }) { (anime, record) ->
            Column(Modifier.clickable { onClick(AnimePlayNavRoute(anime.id, record.episode)) }) {
                AsyncImage(
                    model = anime.imageUrl,
                    contentDescription = anime.name,
                    modifier = Modifier.fillMaxWidth().aspectRatio(0.75f).clip(RoundedCornerShape(8)),
                    contentScale = ContentScale.Crop
                )
                Text(anime.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
                Text("看到第${record.episode}集", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
