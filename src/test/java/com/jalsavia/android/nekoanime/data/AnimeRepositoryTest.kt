/*
 * Drives AnimeRepository against StubSite, with Room as its cache. The tests cover fetching an
 * anime once and then serving it from the cache, video URLs and the category and home lists, and
 * the exception types callers get on failure. Each test gets its own site, database and client,
 * and tearDown stops the site and closes the database.
 */
package com.jalsavia.android.nekoanime.data

import android.accounts.NetworkErrorException
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import com.jalsavia.android.nekoanime.data.network.AnimeDataFetcher
import com.jalsavia.android.nekoanime.data.network.RequestService
import com.jalsavia.android.nekoanime.data.network.util.ErrorHandlerInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSite

@RunWith(RobolectricTestRunner::class)
class AnimeRepositoryTest {
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AnimeDatabase::class.java, "anime-database").build()
    private val client = OkHttpClient.Builder().addInterceptor(ErrorHandlerInterceptor).build()

    /**
     * Each call builds a new repository over the same database and client, so a second repository
     * can only find earlier results through the shared Room rows.
     */
    private fun repository() = RequestService(client).let {
        AnimeRepository(AnimeSourceOfTruth(db.animeDao()), AnimeDataValidator(), AnimeDataFetcher(it), it)
    }

    @After
    fun tearDown() {
        site.stop()
        db.close()
    }

    @Test
    fun animeIsFetchedOnceThenReadFromTheCache() = runBlocking {
        val anime = repository().getAnime(3)
        assertEquals(setOf(1, 2), anime.streamIds)
        assertEquals("线路二", anime.videoSource[2])
        // With the site stopped, the second getAnime(3) can only succeed from the row the first
        // call stored.
        site.stop()
        assertEquals(anime, repository().getAnime(3))
        assertEquals(anime.name, db.animeDao().findById(3)!!.name)
    }

    @Test
    fun videoUrlsAndListsComeFromTheSite() = runBlocking {
        val repository = repository()
        // The second argument, 2, shows up as episode=2 in the only URL the site returns.
        val urls = repository.getVideoUrl(repository.getAnime(1), 2, 1).first()
        assertEquals(listOf(site.baseUrl + "files/video.mp4?episode=2"), urls)
        // For anime 3 with arguments 1 and 2, the first emission is expected to be an empty list
        // rather than an error.
        assertEquals(emptyList<String>(), repository.getVideoUrl(repository.getAnime(3), 1, 2).first())
        // Each category maps to a label and a value; YEAR carries a null value here.
        val page = repository.getCategoryPage(mapOf(AnimeCategory.TYPE to ("剧场版" to "剧场版"), AnimeCategory.YEAR to ("全部" to null)), 1)
        assertEquals(listOf(2, 5, 7), page.animes.map { it.id })
        assertEquals(listOf("TV", "剧场版"), repository.getHomeSections().map { it.label })
    }

    @Test
    fun failuresEndAsTheCallersExpect() = runBlocking {
        val repository = repository()
        // assertThrows takes a blocking lambda, so each suspend call runs in its own nested
        // runBlocking. An id the site doesn't know ends in IllegalStateException.
        assertThrows(IllegalStateException::class.java) { runBlocking { repository.getAnime(99) } }
        site.stop()
        // With the site down, search surfaces NetworkErrorException. The next line confirms the
        // failed fetch of 99 stored no row.
        assertThrows(NetworkErrorException::class.java) { runBlocking { repository.search("猫", 1) } }
        assertTrue(db.animeDao().findById(99) == null)
    }
}
