/*
 * Saves the current watch point of one episode: run reads position and duration from the view
 * model's player and passes the position and a whole percentage to the user data repository.
 */
package com.jalsavia.android.nekoanime.ui.player

class AnimePlayViewModelUpsertWatchRecord(
    private val model: AnimePlayViewModel,
    private val data: AnimePlayUiState.Data,
    private val episode: Int,
) {
    suspend fun run() {
        // Example: 90,000 ms into 1,200,000 ms gives 9,000,000 / 1,200,000 = 7 percent, with Long
        // division rounding down.
        model.userDataRepository.upsertWatchRecord(
            data.anime.id,
            episode,
            playbackPosition =
            model.player.currentPosition,
            // An unknown (C.TIME_UNSET) or zero duration gives 0 percent.
            playbackProgressPercent =
            if (model.player.duration > 0) (model.player.currentPosition * 100 / model.player.duration).toInt() else 0
        )
    }
}
