package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.runtime.MutableState

/**
 * An episode cell's click in the download grid: hands the episode on, and marks an episode that had
 * no download as downloading (the badge state: null none, false downloading, true done).
 */
class EpisodeDownloadClick(
    private val onClick: (Int) -> Unit,
    private val episode: Int,
    private val state: MutableState<Boolean?>
) : () -> Unit {
    override fun invoke() {
        onClick(episode)
        if (state.value == null) state.value = false
    }
}
