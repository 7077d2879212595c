/*
 * Checks two things about AnimeDownloadHelper. When it is built, it picks up finished files
 * already under filesDir/downloads and ignores .part files. A download for an anime with no video
 * ends without adding a completed key or a local file. StubSite serves the network side, and Room
 * holds the anime cache; both are shut in tearDown.
 */
package com.jalsavia.android.nekoanime.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase
import com.jalsavia.android.nekoanime.data.network.AnimeDataFetcher
import com.jalsavia.android.nekoanime.data.network.RequestService
import com.jalsavia.android.nekoanime.data.network.util.ErrorHandlerInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSite
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnimeDownloadHelperTest {
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.databaseBuilder(context, AnimeDatabase::class.java, "anime-database").build()

    @After
    fun tearDown() {
        site.stop()
        db.close()
    }

    @Test
    fun finishedFilesOutlastARestartAndAFailedDownloadLeavesNone() = runBlocking {
        // Files sit at downloads/<anime>/<episode>. File 3/2 is expected to count as completed;
        // 3/5.part is unfinished and is expected to give no localFile.
        File(context.filesDir, "downloads/3").mkdirs()
        File(context.filesDir, "downloads/3/2").writeText("video")
        File(context.filesDir, "downloads/3/5.part").writeText("vid")
        val client = OkHttpClient.Builder().addInterceptor(ErrorHandlerInterceptor).build()
        val service = RequestService(client)
        val repository = AnimeRepository(AnimeSourceOfTruth(db.animeDao()), AnimeDataValidator(), AnimeDataFetcher(service), service)
        val helper = AnimeDownloadHelper(context, repository, client)
        // completed holds keys built by AnimeDownloadHelper.key from anime and episode, so the
        // expected set is built the same way.
        val done = setOf(AnimeDownloadHelper.key(3, 2))
        assertEquals(done, helper.completed.value)
        assertNull(helper.localFile(3, 5))

        helper.download(7, 1) // anime 7 has no video on any stream
        // Waits up to 5 seconds for running to empty, meaning the download for anime 7 has ended.
        // If it does not, withTimeout throws and the test fails.
        withTimeout(5000) { helper.running.first { it.isEmpty() } }
        assertEquals(done, helper.completed.value)
        assertNull(helper.localFile(7, 1))
    }
}
