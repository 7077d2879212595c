package com.jalsavia.android.nekoanime.ui.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.ui.download.DownloadedAnimeNavRoute
import com.jalsavia.android.nekoanime.ui.util.callCompiled

/** The anime-detail item of the player screen, with the download button. */
class AnimeDetailItem(
    private val data: AnimePlayUiState.Data,
    private val onDownloadedAnimeClick: (DownloadedAnimeNavRoute) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Anime detail item of the player screen
        if ((changedFlags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            callCompiled(composer) { AnimeDetail(
                data.anime,
                onDownloadedAnimeClick) }
        }
    }
}

/** The episode-list item of the player screen; the caller composes it only once an episode is set. */
class EpisodesListItem(
    private val viewModel: AnimePlayViewModel,
    private val data: AnimePlayUiState.Data
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // Episode list item of the player screen
        if ((changedFlags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The episode must be non-null whenever this item composes, or the assertion
            // throws.
            val currentEpisode = viewModel.episode.value!!
            val latestEpisode = data.anime.latestEpisode
            // The episode change callback is a reference bound to this view model's
            // onEpisodeChange(Int).
            callCompiled(composer) { EpisodesList(
                currentEpisode, latestEpisode,
                viewModel::onEpisodeChange
            ) }
        }
    }
}

/** The "for you" grid item of the player screen; a click plays that anime here. */
class ForYouAnimeGridItem(
    private val forYouAnimes: State<List<Anime>>,
    private val viewModel: AnimePlayViewModel
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        // "For you" grid item of the player screen
        if ((changedFlags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val animes = forYouAnimes.value
            callCompiled(composer) { ForYouAnimeGrid(animes, ForYouAnimeClick(viewModel)) }
        }
    }
}

/** A "for you" anime's click: the player switches to that anime. */
class ForYouAnimeClick(private val viewModel: AnimePlayViewModel) : (Anime) -> Unit {
    override fun invoke(anime: Anime) = viewModel.onAnimeChange(anime)
}
