package com.jalsavia.android.nekoanime.ui.player

private class AnimePlayViewModelUpsertWatchRecord(
    private val model: AnimePlayViewModel,
    private val data: AnimePlayUiState.Data,
    private val episode: Int,
) {
    suspend fun run() {
        model.userDataRepository.upsertWatchRecord(
            data.anime.id,
            episode,
            playbackPosition =
            model.player.currentPosition,
            playbackProgressPercent =
            (model.player.currentPosition * 100 / model.player.duration).toInt()
        )
    }
}
