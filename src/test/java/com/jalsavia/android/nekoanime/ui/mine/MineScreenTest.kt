/*
 * Exercises the "我的" tab's two entries, watch history and followed anime, through the real
 * MainActivity. Records and follows are written straight into the user data repository before any
 * tap, so the screens read them on first load. The helpers wrap tapping, waiting for a text to
 * appear and asserting it is absent. Clearing the history is checked both when the confirmation is
 * cancelled and when it is accepted.
 */
package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.jalsavia.android.nekoanime.DaggerNekoAnimeApplication_HiltComponents_SingletonC.SingletonCImpl
import com.jalsavia.android.nekoanime.NekoAnimeApplication
import com.jalsavia.android.nekoanime.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSite

@RunWith(RobolectricTestRunner::class)
class MineScreenTest {
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun stop() = site.stop()

    /**
     * A getter, so each use looks the repository up again from the application's Hilt singleton
     * component, which is the component the app itself draws from.
     */
    private val userData get() = (ApplicationProvider.getApplicationContext<NekoAnimeApplication>()
        .generatedComponent() as SingletonCImpl).userDataRepositoryProvider.get()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Polls for up to 5 seconds until at least one node shows the text, since the screens load
     * their data asynchronously.
     */
    private fun await(text: String) = rule.waitUntil(5_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun absent(text: String) = rule.onAllNodesWithText(text).assertCountEquals(0)

    @Test
    fun entriesOpenWatchHistoryAndFollowedAnime() {
        tap("我的")
        tap("观看历史")
        await("清空")
        await("这里什么都没有呢~")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        tap("我的追番")
        await("这里什么都没有呢~")
        rule.onNodeWithText("我的追番").assertExists()
        // "清空" appears on the history screen; its absence here shows the followed list is a
        // different screen.
        absent("清空")
    }

    @Test
    fun watchHistoryShowsRecordsAndClearsOnlyAfterConfirming() {
        runBlocking {
            // Two records are written for anime 1 at episode 3 and anime 3 at episode 7, giving
            // the list two entries with different progress text.
            userData.upsertWatchRecord(1, 3, playbackPosition = 10, playbackProgressPercent = 5)
            userData.upsertWatchRecord(3, 7, playbackPosition = 10, playbackProgressPercent = 5)
        }
        tap("我的")
        tap("观看历史")
        await("第七号灯塔的约定")
        rule.onNodeWithText("云端猫咪杂货铺").assertExists()
        rule.onNodeWithText("看到第7集").assertExists()
        tap("清空")
        // After cancelling, the dialog must close and the records must still be shown.
        tap("取消")
        absent("清空所有观看记录吗？")
        rule.onNodeWithText("看到第3集").assertExists()
        tap("清空")
        tap("确定")
        await("这里什么都没有呢~")
        absent("云端猫咪杂货铺")
    }

    @Test
    fun followedAnimeAreListedAndUnfollowLeavesTheList() {
        runBlocking {
            userData.setFollowed(1, true)
            userData.setFollowed(2, true)
            // Anime 2 is followed and then unfollowed, so it must not be listed.
            userData.setFollowed(2, false)
            userData.setFollowed(404, true) // not on the site: left out, the others still shown
        }
        tap("我的")
        tap("我的追番")
        await("云端猫咪杂货铺")
        absent("铁炉少年与白鲸")
        // Unfollowing the only listed anime empties the list, which shows the empty-state text.
        tap("取消追番")
        await("这里什么都没有呢~")
    }
}
