package com.jalsavia.android.nekoanime.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalsavia.android.nekoanime.ui.download.DownloadedAnimeNavRoute
import com.jalsavia.android.nekoanime.ui.theme.basicWhite
import com.jalsavia.android.nekoanime.ui.theme.neutral01
import com.jalsavia.android.nekoanime.ui.theme.pink50

@Composable
fun AnimePlayScreen(
    animeId: Int,
    episode: Int? = null,
    onDownloadedAnimeClick: (DownloadedAnimeNavRoute) -> Unit,
    onAnimeClick: (Any) -> Unit,
    onBack: () -> Unit
) {
    val viewModel = hiltViewModel<AnimePlayViewModel, AnimePlayViewModel.Factory>(
        creationCallback = { it.create(animeId, episode) }
    )
}

/** A square cell with an episode's number; the selected one is filled. */
@Composable
fun EpisodeBox(modifier: Modifier = Modifier, selected: Boolean, onClick: () -> Unit, episode: Int) {
    Box(
        modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8))
            .background(if (selected) pink50 else neutral01)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text("$episode", color = if (selected) basicWhite else MaterialTheme.colorScheme.onSurface)
    }
}
