package com.jalsavia.android.nekoanime.data

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads episodes' videos from the site into filesDir/downloads/<animeId>/<episode>. A finished
 * download is its file on disk, so finished ones outlast a restart; one in progress is written to
 * <episode>.part and lives in memory only. A download's key is [key] (animeId and episode in one Int).
 */
class AnimeDownloadHelper(
    private val context: Context,
    private val animeRepository: AnimeRepository,
    private val okHttpClient: OkHttpClient
) {
    private val root get() = File(context.filesDir, "downloads")
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _completed = MutableStateFlow(scan())
    private val _running = MutableStateFlow(emptySet<Int>())

    /** Keys of the finished downloads. */
    val completed: StateFlow<Set<Int>> = _completed.asStateFlow()

    /** Keys of the downloads in progress. */
    val running: StateFlow<Set<Int>> = _running.asStateFlow()

    /** Starts downloading an episode, from the anime's first stream that has a video, unless it is done or running. */
    fun download(animeId: Int, episode: Int) {
        val key = key(animeId, episode)
        synchronized(this) {
            if (key in _completed.value || key in _running.value) return
            _running.update { it + key }
        }
        scope.launch {
            try {
                val anime = animeRepository.getAnime(animeId)
                val url = anime.streamIds.firstNotNullOfOrNull {
                    animeRepository.getVideoUrl(anime, episode, it).first().firstOrNull()
                } ?: error("no video for ${anime.name} $episode")
                val file = file(animeId, episode)
                val part = File(file.path + ".part")
                file.parentFile!!.mkdirs()
                okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    part.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                check(part.renameTo(file)) { "can't move $part" }
                _completed.update { it + key }
            } catch (e: Exception) {
                Log.w("AnimeDownloadHelper", "download of $animeId/$episode failed", e)
            } finally {
                _running.update { it - key }
            }
        }
    }

    /** The downloaded video of an episode, if its download is finished. */
    fun localFile(animeId: Int, episode: Int): File? = file(animeId, episode).takeIf { it.isFile }

    private fun file(animeId: Int, episode: Int) = File(root, "$animeId/$episode")

    /** The keys of the files already on disk (a .part file is no episode number, so it is left out). */
    private fun scan(): Set<Int> = root.listFiles().orEmpty().flatMap { dir ->
        val animeId = dir.name.toIntOrNull() ?: return@flatMap emptyList()
        dir.listFiles().orEmpty().mapNotNull { it.name.toIntOrNull()?.let { episode -> key(animeId, episode) } }
    }.toSet()

    companion object {
        private const val KEY_BASE = 10000

        fun key(animeId: Int, episode: Int) = animeId * KEY_BASE + episode

        fun animeIdOf(key: Int) = key / KEY_BASE
    }
}
