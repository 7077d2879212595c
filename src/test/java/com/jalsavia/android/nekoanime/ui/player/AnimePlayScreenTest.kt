/*
 * Opens the player screen through its real navigation route and checks what it does against
 * StubSite. The tests cover which stream URL the player loads for each episode, the screen
 * orientation it requests and restores, the watch record it saves on leaving, the follow toggle
 * and the no-source message. open pushes the player on top of an empty start destination and
 * returns the screen's own view model. The test then reads player and repository state from it.
 */
package com.jalsavia.android.nekoanime.ui.player

import android.content.pm.ActivityInfo
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onFirst
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.ui.MainActivity
import com.jalsavia.android.nekoanime.ui.theme.NekoAnimeTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSite

@RunWith(RobolectricTestRunner::class)
class AnimePlayScreenTest {
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var nav: NavHostController

    @After
    fun tearDown() = site.stop()

    /** Opens the player through its real route, on top of an empty start screen. */
    private fun open(route: AnimePlayNavRoute): AnimePlayViewModel {
        rule.activity.setContent {
            NekoAnimeTheme(ThemeConfig.LIGHT) {
                nav = rememberNavController()
                // The empty start destination gives the player something below it, so popBackStack
                // in the back callback has somewhere to return to.
                NavHost(nav, startDestination = "start") {
                    composable("start") { }
                    animePlayScreen(rule.activity, { }, { nav.popBackStack() })
                }
            }
        }
        // Navigation waits for idle because nav is only assigned once the first composition has
        // run.
        rule.runOnIdle { nav.navigate(route) }
        rule.waitForIdle()
        return ViewModelProvider(nav.currentBackStackEntry!!)[AnimePlayViewModel::class.java]
    }

    private fun waitForStream(viewModel: AnimePlayViewModel, episode: Int) = rule.waitUntil(5000) {
        rule.waitForIdle()
        // StubSite builds stream URLs as baseUrl + files/ + file + ?episode=N, so a match shows
        // the right episode is loaded; a missing media item yields the string "null" and never
        // matches.
        viewModel.player.currentMediaItem?.localConfiguration?.uri.toString() == "${site.baseUrl}files/video.mp4?episode=$episode"
    }

    @Test
    fun playsTheChosenEpisodeAndOnLeavingKeepsTheRecordAndRestoresTheOrientation() {
        val viewModel = open(AnimePlayNavRoute(1, 2))
        waitForStream(viewModel, 2)
        // While the player is shown, it requests portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, rule.activity.requestedOrientation)
        // Scrolling the first index-scrollable list to index 3 brings the item labelled "3" into
        // composition so it can be clicked.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(3)
        rule.onNodeWithText("3").performClick()
        waitForStream(viewModel, 3)
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForIdle()
        // Leaving the player must hand orientation back to the system.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, rule.activity.requestedOrientation)
        // The record is written when the view model is cleared, once the screen has left.
        rule.waitUntil(5000) { rule.waitForIdle(); runBlocking { viewModel.userDataRepository.watchRecords.first()[1]?.episode == 3 } }
    }

    @Test
    fun followingFromThePlayerAddsTheAnimeAndUnfollowingTakesItOut() {
        // No episode is given here, so the route's default is used.
        val viewModel = open(AnimePlayNavRoute(3))
        val followed = { runBlocking { viewModel.userDataRepository.followedAnimeIds.first() } }
        rule.waitUntil(5000) { rule.waitForIdle(); rule.onAllNodesWithText("追番").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("追番").performClick()
        // The followed set must be exactly {3}, not merely contain 3.
        rule.waitUntil(5000) { rule.waitForIdle(); followed() == setOf(3) }
        rule.onNodeWithText("取消追番").performClick()
        rule.waitUntil(5000) { rule.waitForIdle(); followed().isEmpty() }
    }

    @Test
    fun animeWithoutSourceShowsNoSource() {
        // StubSite answers /api/video with an empty array when the episode is out of range, the
        // stream is not in streamIds, or no file is mapped, and the screen must show its no-source
        // text.
        open(AnimePlayNavRoute(7, 1))
        rule.waitUntil(5000) { rule.onAllNodesWithText("没有找到合适的视频源").fetchSemanticsNodes().isNotEmpty() }
    }
}
