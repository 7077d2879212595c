/*
 * Builds the player screen on AnimePlayViewModel. The route's anime id and episode go into the
 * view model's factory, and its flows are collected as Compose state. The UI calls back into it
 * for changes of stream, episode, follow and "for you" anime. A saveable fullscreen flag decides
 * the layout and, unless landscape is disabled, the activity's orientation. Two back handlers set
 * the exit order. Private helpers draw the detail, stream chips, episode row and recommendation
 * grid.
 */
package com.jalsavia.android.nekoanime.ui.player

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.ui.component.NoResults
import com.jalsavia.android.nekoanime.ui.download.DownloadedAnimeNavRoute
import com.jalsavia.android.nekoanime.ui.home.AnimeCard
import com.jalsavia.android.nekoanime.ui.theme.basicWhite
import com.jalsavia.android.nekoanime.ui.theme.neutral01
import com.jalsavia.android.nekoanime.ui.theme.pink50

/**
 * The player: the video on top, then the anime's detail, its streams, its episodes and the anime
 * "for you". Fullscreen turns the screen to landscape unless the user disabled that; then it stays
 * portrait, and only if portrait fullscreen is enabled.
 */
@Composable
fun AnimePlayScreen(
    animeId: Int,
    episode: Int? = null,
    onDownloadedAnimeClick: (DownloadedAnimeNavRoute) -> Unit,
    onAnimeClick: (Any) -> Unit,
    onBack: () -> Unit
) {
    // The creation callback gives the factory this route's animeId and episode, so the view model
    // starts at that episode, or at 1 when it is null.
    val viewModel = hiltViewModel<AnimePlayViewModel, AnimePlayViewModel.Factory>(
        creationCallback = { it.create(animeId, episode) }
    )
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val currentEpisode by viewModel.episode.collectAsStateWithLifecycle()
    val streamId by viewModel.streamId.collectAsStateWithLifecycle()
    val errorMsg by viewModel.errorMsg.collectAsStateWithLifecycle()
    // This is kept as State rather than delegated, because ForYouAnimeGridItem reads its value
    // when it is invoked.
    val forYouAnimes = viewModel.forYouAnimes.collectAsStateWithLifecycle()
    // Until the repository emits, both settings read false, so landscape switching is active in
    // that gap.
    val disableLandscapeMode by viewModel.userDataRepository.disableLandscapeMode.collectAsStateWithLifecycle(false)
    val enablePortraitFullscreen by viewModel.userDataRepository.enablePortraitFullscreen.collectAsStateWithLifecycle(false)
    // When the context is not an Activity this is null, and every orientation change below is
    // skipped.
    val activity = LocalContext.current as? Activity
    // rememberSaveable keeps the flag through the activity recreation that a forced orientation
    // change can cause.
    var isFullscreen by rememberSaveable { mutableStateOf(false) }
    // With landscape allowed, entering fullscreen asks for sensor landscape and leaving it asks
    // for portrait, not the orientation held before. With landscape disabled, only the flag
    // changes.
    val onFullscreenChange = { fullscreen: Boolean ->
        isFullscreen = fullscreen
        if (!disableLandscapeMode) activity?.requestedOrientation =
            if (fullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    // Back leaves through onBack, which restores the orientation; in fullscreen it first leaves fullscreen.
    BackHandler(onBack = onBack)
    // This handler is registered after the first one, so it is consulted first while it is
    // enabled.
    BackHandler(isFullscreen) { onFullscreenChange(false) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // In fullscreen the back arrow is hidden, so back comes only from the system gesture.
        if (!isFullscreen) IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
        // The fullscreen callback is passed only when landscape is allowed or portrait fullscreen
        // is enabled. When both settings forbid it, null is passed.
        NekoAnimePlayer(
            viewModel.player,
            if (isFullscreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            errorMsg,
            isFullscreen,
            onFullscreenChange.takeIf { !disableLandscapeMode || enablePortraitFullscreen },
            viewModel::onPlayerReady
        )
        // In fullscreen nothing is drawn under the player. Binding uiState to `state` lets the
        // branches smart-cast it.
        if (!isFullscreen) when (val state = uiState) {
            AnimePlayUiState.Loading -> Skeleton(Modifier.fillMaxWidth().height(160.dp).padding(12.dp))
            is AnimePlayUiState.Error -> NoResults(Modifier.fillMaxWidth().padding(24.dp), state.message)
            is AnimePlayUiState.Data -> LazyColumn(Modifier.fillMaxSize()) {
                // The zero flags make `(0 and 0x51) == 16` false, so the item never skips and
                // always composes the detail.
                item { AnimeDetailItem(state, onDownloadedAnimeClick)(this, currentComposer, 0) }
                item {
                    TextButton(viewModel::toggleFollowed, Modifier.padding(horizontal = 12.dp)) {
                        // Collecting here limits recomposition to this button when the follow
                        // state changes.
                        Text(if (viewModel.isFollowed.collectAsState().value) "取消追番" else "追番")
                    }
                }
                // Taking the stream id as a plain value from the outer state recomposes the chips
                // when the selected stream changes.
                item { StreamChips(state.anime, streamId, viewModel::onStreamChange) }
                // Reading the episode here recomposes the list when it changes.
                item { if (currentEpisode != null) EpisodesListItem(viewModel, state)(this, currentComposer, 0) }
                // The State object is handed over, not its value, so the item reads the current
                // list itself.
                item { ForYouAnimeGridItem(forYouAnimes, viewModel)(this, currentComposer, 0) }
            }
        }
    }
}

@Composable
internal fun AnimeDetail(anime: Anime, onDownloadedAnimeClick: (DownloadedAnimeNavRoute) -> Unit) {
    Column(Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The anime's name is the title of the detail.
        Text(anime.name, style = MaterialTheme.typography.titleMedium)
        // Type, year and status come first, then the tags, all joined by " · ".
        Text(
            (listOf(anime.type, anime.year, anime.status) + anime.tags).joinToString(" · "),
            style = MaterialTheme.typography.bodySmall
        )
        Text(anime.description, style = MaterialTheme.typography.bodyMedium)
        // The download route carries the id, name and cover URL taken from the current anime.
        TextButton(onClick = { onDownloadedAnimeClick(DownloadedAnimeNavRoute(anime.id, anime.name, anime.imageUrl)) }) {
            Text("下载")
        }
    }
}

/** The anime's streams by name; the chosen one (else the first) is selected. */
@Composable
private fun StreamChips(anime: Anime, streamId: Int?, onStreamChange: (Int) -> Unit) {
    Row(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // There is one chip per videoSource entry. When no stream is chosen the first of streamIds
        // is selected; if streamIds is also empty, no chip is selected.
        anime.videoSource.forEach { (id, name) ->
            FilterChip(id == (streamId ?: anime.streamIds.firstOrNull()), { onStreamChange(id) }, { Text(name) })
        }
    }
}

@Composable
internal fun EpisodesList(currentEpisode: Int, latestEpisode: Int, onEpisodeChange: (Int) -> Unit) {
    Column {
        Text("选集", Modifier.padding(horizontal = 12.dp), style = MaterialTheme.typography.titleSmall)
        LazyRow(contentPadding = PaddingValues(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The indices start at zero, so latestEpisode = 12 draws boxes 1 to 12, and 0 draws
            // none.
            items(latestEpisode) { index ->
                EpisodeBox(Modifier.size(44.dp), index + 1 == currentEpisode, { onEpisodeChange(index + 1) }, index + 1)
            }
        }
    }
}

/** Three anime a row, each its cover over its name. */
@Composable
internal fun ForYouAnimeGrid(animes: List<Anime>, onAnimeClick: (Anime) -> Unit) {
    // An empty list draws nothing, not even the heading.
    if (animes.isEmpty()) return
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("为你推荐", style = MaterialTheme.typography.titleSmall)
        // Seven anime give rows of 3, 3 and 1. The last row gets two weighted spacers, so its card
        // keeps a third of the width.
        animes.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { anime -> Box(Modifier.weight(1f)) { AnimeCard(anime, onAnimeClick) } }
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** A square cell with an episode's number; the selected one is filled. */
@Composable
fun EpisodeBox(modifier: Modifier = Modifier, selected: Boolean, onClick: () -> Unit, episode: Int) {
    // The clip comes before the background and the click, so both the fill and the ripple keep the
    // rounded shape. aspectRatio(1f) keeps the cell square under the caller's size.
    Box(
        modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8))
            .background(if (selected) pink50 else neutral01)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The selected number is drawn in white on the pink fill, and the others use the theme's
        // onSurface color.
        Text("$episode", color = if (selected) basicWhite else MaterialTheme.colorScheme.onSurface)
    }
}
