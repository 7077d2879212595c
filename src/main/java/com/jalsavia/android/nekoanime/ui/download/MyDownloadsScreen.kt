/*
 * Lists every anime that has a download under a title. While the view model's list is null,
 * loading dots show; when the list is empty, a notice shows. Each row builds a
 * DownloadedAnimeNavRoute from its anime's id, name and image URL and passes it to onAnimeClick.
 */
package com.jalsavia.android.nekoanime.ui.download

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.component.NoResults

/** The anime that have downloads; a tap opens the anime's downloaded episodes. */
@Composable
fun MyDownloadsScreen(
    onAnimeClick: (DownloadedAnimeNavRoute) -> Unit,
    viewModel: MyDownloadsViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the screen's lifecycle is at least started,
    // so the view model's five-second WhileSubscribed window can lapse when the screen is stopped.
    val animes by viewModel.animes.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize()) {
        DownloadsTitle("我的下载")
        // Copied into a local so the null check below smart-casts; a delegated property can't be
        // smart-cast.
        val list = animes
        when {
            list == null -> LoadingDots(Modifier.fillMaxSize())
            list.isEmpty() -> NoResults(Modifier.fillMaxSize(), "还没有下载")
            else -> LazyColumn {
                // Keyed by anime id, so a row keeps its identity when the list is reordered or
                // changes size.
                items(list, key = { it.id }) { anime ->
                    Row(
                        Modifier.fillMaxWidth()
                            .clickable { onAnimeClick(DownloadedAnimeNavRoute(anime.id, anime.name, anime.imageUrl)) }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The image's content description is the anime's name, so screen readers
                        // can identify the row.
                        AsyncImage(model = anime.imageUrl, contentDescription = anime.name, modifier = Modifier.size(64.dp))
                        Text(anime.name, Modifier.padding(start = 12.dp), style = MaterialTheme.typography.titleMedium)
                    }
                }
            }
        }
    }
}

/**
 * The page heading shared by both download screens; internal keeps it within the module.
 */
@Composable
internal fun DownloadsTitle(text: String) {
    Text(text, Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
}
