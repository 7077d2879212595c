package com.jalsavia.android.nekoanime.ui.player

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** What the player screen shows below the video: loading, the anime, or why it could not be loaded. */
sealed interface AnimePlayUiState {
    data object Loading : AnimePlayUiState
    data class Data(val anime: Anime) : AnimePlayUiState
    data class Error(val message: String) : AnimePlayUiState
}

/**
 * Plays one anime: loads it, streams the chosen episode into [player] once the player is ready, and
 * keeps the watch record when the episode or anime changes and when the screen is left.
 */
class AnimePlayViewModel(
    private val animeId: Int,
    episode: Int?,
    context: Context,
    val animeRepository: AnimeRepository,
    val userDataRepository: UserDataRepository,
    private val animeDownloadHelper: AnimeDownloadHelper
) : ViewModel() {
    private val _uiState = MutableStateFlow<AnimePlayUiState>(AnimePlayUiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _episode = MutableStateFlow<Int?>(episode ?: 1)
    val episode = _episode.asStateFlow()

    /** The chosen stream of the anime; null plays its first. */
    private val _streamId = MutableStateFlow<Int?>(null)
    val streamId = _streamId.asStateFlow()

    private val _errorMsg = MutableStateFlow<String?>(null)
    val errorMsg = _errorMsg.asStateFlow()

    /** Set once the screen has given the player its surface. */
    private val playerReady = MutableStateFlow(false)
    val isPlayerReady get() = playerReady.value

    val player: ExoPlayer = ExoPlayer.Builder(context).build().apply { playWhenReady = true }

    /** The other anime of the same type, for the "for you" grid. */
    val forYouAnimes = uiState.filterIsInstance<AnimePlayUiState.Data>().map { data ->
        runCatching { animeRepository.getCategoryPage(mapOf(AnimeCategory.TYPE to (data.anime.type to data.anime.type)), 1) }
            .map { page -> page.animes.filter { it.id != data.anime.id } }.getOrDefault(emptyList())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch {
            _uiState.value = try {
                AnimePlayUiState.Data(animeRepository.getAnime(animeId))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                AnimePlayUiState.Error(e.message ?: e.toString())
            }
        }
        viewModelScope.launch {
            // A stream runs only with the anime loaded, an episode chosen and the player ready; a
            // downloaded episode plays its file instead.
            combine(uiState, this@AnimePlayViewModel.episode, streamId, playerReady) { state, current, stream, ready ->
                if (state !is AnimePlayUiState.Data || current == null || !ready) null
                else animeDownloadHelper.localFile(state.anime.id, current)?.let { file -> suspend { play(Uri.fromFile(file).toString()) } }
                    ?: (stream ?: state.anime.streamIds.firstOrNull())
                        ?.let { AnimePlayViewModelUpdateStream(this@AnimePlayViewModel, state, it, player)::run }
            }.collectLatest { play ->
                _errorMsg.value = null
                player.clearMediaItems()
                play?.invoke()
            }
        }
    }

    private fun play(uri: String) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    fun onPlayerReady() {
        playerReady.value = true
    }

    fun setErrorMsg(e: Throwable) {
        _errorMsg.value = e.message ?: e.toString()
    }

    fun onEpisodeChange(episode: Int) {
        if (episode == _episode.value) return
        saveWatchRecord()
        _episode.value = episode
    }

    /** Whether the anime shown is followed. */
    val isFollowed = combine(uiState, userDataRepository.followedAnimeIds) { state, ids ->
        state is AnimePlayUiState.Data && state.anime.id in ids
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun toggleFollowed() {
        val data = uiState.value as? AnimePlayUiState.Data ?: return
        viewModelScope.launch { userDataRepository.setFollowed(data.anime.id, !isFollowed.value) }
    }

    fun onStreamChange(streamId: Int) {
        _streamId.value = streamId
    }

    /** Plays [anime] in this player instead, from its first episode and stream. */
    fun onAnimeChange(anime: Anime) {
        saveWatchRecord()
        _streamId.value = null
        _episode.value = 1
        _uiState.value = AnimePlayUiState.Data(anime)
    }

    /** Writes where playback stands in the current episode; started undispatched, so it reads the player now. */
    private fun saveWatchRecord(scope: CoroutineScope = viewModelScope) {
        val data = uiState.value as? AnimePlayUiState.Data ?: return
        val current = episode.value ?: return
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            AnimePlayViewModelUpsertWatchRecord(this@AnimePlayViewModel, data, current).run()
        }
    }

    override fun onCleared() {
        // viewModelScope is already cancelled here: the last record is written in a scope of its own.
        saveWatchRecord(CoroutineScope(Dispatchers.IO))
        player.release()
    }

    interface Factory {
        fun create(animeId: Int, episode: Int?): AnimePlayViewModel
    }
}
