/*
 * Writes watch records, search words, follows and settings through UserDataRepository backed by a
 * DataStore file. It then cancels that store's scope, opens a fresh store on the same file, and
 * checks what was persisted.
 */
package com.jalsavia.android.nekoanime.data

import androidx.datastore.core.DataStoreFactory
import com.jalsavia.android.nekoanime.data.datastore.UserDataSerializer
import com.jalsavia.android.nekoanime.data.datastore.UserDataSource
import com.jalsavia.android.nekoanime.data.model.SearchRecord
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.data.model.WatchRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserDataStoreTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * Each call makes a separate DataStore over the given file. Its scope runs on Dispatchers.IO
     * under the passed job, so cancelling the job ends that store.
     */
    private fun open(file: File, job: kotlinx.coroutines.Job) = UserDataRepository(
        UserDataSource(DataStoreFactory.create(UserDataSerializer(), scope = CoroutineScope(Dispatchers.IO + job)) { file })
    )

    @Test
    fun writesAreReadBackFromAFreshStore() = runBlocking {
        val file = File(folder.root, "user_data.pb")
        val job = SupervisorJob()
        open(file, job).run {
            upsertWatchRecord(7, 2, playbackPosition = 1000, playbackProgressPercent = 10)
            upsertWatchRecord(3, 1, playbackPosition = 5, playbackProgressPercent = 1)
            // A second record for anime 7 replaces the first, keeping episode 3. The expected
            // order, 3 before 7, is not the order of the writes.
            upsertWatchRecord(7, 3, playbackPosition = 2000, playbackProgressPercent = 40)
            addSearchRecord("猫")
            addSearchRecord("海")
            // Adding "猫" again moves it to the end instead of duplicating it, so the list reads 海,
            // 猫.
            addSearchRecord("猫")
            setFollowed(5, true)
            setFollowed(6, true)
            // Unfollowing 5 after following it leaves only 6 in the set.
            setFollowed(5, false)
            setThemeConfig(ThemeConfig.DARK)
            setUpdateAutoCheck(false)
            setDisableLandscapeMode(true)
            setEnablePortraitFullscreen(true)
        }
        // DataStore allows one active instance per file in a process. The first store's job is
        // cancelled and joined before the second store opens the file.
        job.cancelAndJoin()
        val again = open(file, SupervisorJob())
        assertEquals(listOf(3 to WatchRecord(1, 5, 1), 7 to WatchRecord(3, 2000, 40)), again.watchRecords.first().toList())
        assertEquals(listOf(SearchRecord("海"), SearchRecord("猫")), again.searchRecords.first())
        assertEquals(setOf(6), again.followedAnimeIds.first())
        assertEquals(ThemeConfig.DARK, again.themeConfig.first())
        assertEquals(false, again.updateAutoCheck.first())
        assertEquals(true, again.disableLandscapeMode.first())
        assertEquals(true, again.enablePortraitFullscreen.first())
    }
}
