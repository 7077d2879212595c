package com.jalsavia.android.nekoanime.ui.download

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.component.NoResults
import com.jalsavia.android.nekoanime.ui.mine.SharedContentLambda

/**
 * One anime's episodes, each cell with its download badge (the Java lambda's grid cell). A tap plays a
 * finished download, else starts it.
 */
@Composable
fun DownloadedAnimeScreen(animeId: Int, onPlay: (animeId: Int, episode: Int) -> Unit) {
    val viewModel = hiltViewModel<DownloadedAnimeViewModel, DownloadedAnimeViewModel.Factory>(
        creationCallback = { it.create(animeId) }
    )
    val result by viewModel.anime.collectAsStateWithLifecycle()
    val completed by viewModel.completed.collectAsStateWithLifecycle()
    val running by viewModel.running.collectAsStateWithLifecycle()
    val anime = result?.getOrNull()
    Column(Modifier.fillMaxSize()) {
        DownloadsTitle(anime?.name ?: "我的下载")
        when {
            result == null -> LoadingDots(Modifier.fillMaxSize())
            anime == null -> NoResults(Modifier.fillMaxSize(), "加载失败")
            else -> {
                // Episode -> download key, for the episodes that have a download.
                val keys = (1..anime.latestEpisode).associateWith { episode ->
                    viewModel.key(episode).takeIf { it in completed || it in running }
                }
                val onClick = { episode: Int ->
                    if (viewModel.key(episode) in completed) onPlay(animeId, episode) else viewModel.download(episode)
                }
                LazyVerticalGrid(
                    GridCells.Adaptive(56.dp),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    items(
                        anime.latestEpisode,
                        // A cell remembers its badge per download key, so a finished download gets a
                        // new item (keyed by its download key) to show its new badge.
                        key = { index -> viewModel.key(index + 1).takeIf { it in completed } ?: (index + 1) },
                        itemContent = SharedContentLambda(keys, completed, running, onClick, 2)
                            as Any as @Composable LazyGridItemScope.(Int) -> Unit
                    )
                }
            }
        }
    }
}
