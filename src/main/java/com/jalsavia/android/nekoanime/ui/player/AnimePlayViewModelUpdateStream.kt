package com.jalsavia.android.nekoanime.ui.player

import android.accounts.NetworkErrorException
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEmpty

class AnimePlayViewModelUpdateStream(
    private val model: AnimePlayViewModel,
    private val data: AnimePlayUiState.Data,
    private val streamId: Int,
    private val player: ExoPlayer
) {
    suspend fun run() {
        // Values emitted before the player is ready would be dropped, not buffered; the view model
        // starts a stream only once the player is ready, so nothing is dropped.
        var failed = false
        model.animeRepository.getVideoUrl(data.anime, model.episode.value!!, streamId)
            .dropWhile { !model.isPlayerReady }
            .mapNotNull {
                // Empty URL lists are skipped; otherwise only the last URL is used.
                if (it.isNotEmpty()) {
                    it.last()
                } else null
            }
            .catch { e ->
                if (e !is NetworkErrorException) {
                    // Network errors are only logged here; if nothing was emitted, onEmpty below
                    // still reports a missing source. Other errors are shown and kept.
                    model.setErrorMsg(e)
                    failed = true
                }
                Log.e("AnimePlay", "error occurred when get stream data", e)
            }
            .onEmpty {
                if (!failed) model.setErrorMsg(RuntimeException("没有找到合适的视频源", null))
            }.collect { videoUrl ->
                player.setMediaItem(MediaItem.fromUri(videoUrl))
                player.prepare()
            }
    }
}
