/*
 * Walks the download flow through the app's own navigation graph. It starts from the "我的下载" list
 * showing "还没有下载", opens the download screen for anime 1 and downloads episode "1". While that
 * runs, the StubSite is kept busy so the "Downloading" state can be seen. The test then checks the
 * file on disk, the new entry in the list, and that tapping the episode opens the player on the
 * local file rather than a stream. The NavHostController captured in setContent lets the test
 * navigate directly and read routes and view models from the back stack.
 */
package com.jalsavia.android.nekoanime.ui.download

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.navigation.NekoAnimeNavHost
import com.jalsavia.android.nekoanime.ui.MainActivity
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavRoute
import com.jalsavia.android.nekoanime.ui.player.AnimePlayViewModel
import androidx.lifecycle.ViewModelProvider
import android.net.Uri
import com.jalsavia.android.nekoanime.ui.theme.NekoAnimeTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSite
import java.io.File
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private lateinit var nav: NavHostController

    @After fun stop() = site.stop()

    @Test
    fun downloadedEpisodeShowsInMyDownloadsAndPlays() {
        // The app's own nav host, with its controller kept here to read the route.
        rule.runOnUiThread {
            rule.activity.setContent { NekoAnimeTheme(ThemeConfig.LIGHT) { NekoAnimeNavHost(rememberNavController().also { nav = it }) } }
        }
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("我的下载").performClick()
        rule.onNodeWithText("还没有下载").assertExists()
        // The player's download button opens this screen.
        rule.runOnUiThread { nav.navigateToDownloadedAnime(DownloadedAnimeNavRoute(1)) }
        // The episode buttons are only tapped after the "加载中" indicator has gone, so the screen
        // has its data.
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("加载中").fetchSemanticsNodes().isEmpty() }

        // A half-sent request holds the stand-in site's one request thread, so the download waits.
        val hold = Socket("localhost", site.port).apply { getOutputStream().write("GET / HTTP/1.1\r\n".toByteArray()) }
        rule.onNodeWithText("1").performClick()
        rule.onNodeWithContentDescription("Downloading").assertExists()
        // Closing the held socket releases the server's thread, so the queued download request can
        // finish.
        hold.close()
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Download Complete").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Downloading").assertDoesNotExist()
        // Checking the length, not just existence, proves that bytes were written to the file.
        assertTrue(File(rule.activity.filesDir, "downloads/1/1").length() > 0)

        // Going back returns to the downloads list, which should now contain the downloaded anime.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("云端猫咪杂货铺").performClick()
        rule.onNodeWithContentDescription("Download Complete").assertExists()
        rule.onNodeWithText("1").performClick()
        // runOnIdle waits for the navigation triggered by the tap to settle before the route is
        // read.
        rule.runOnIdle { assertEquals(AnimePlayNavRoute(1, 1), nav.currentBackStackEntry!!.toRoute<AnimePlayNavRoute>()) }
        // The player plays the downloaded file, not the site's stream.
        val player = ViewModelProvider(nav.currentBackStackEntry!!)[AnimePlayViewModel::class.java].player
        val file = Uri.fromFile(File(rule.activity.filesDir, "downloads/1/1"))
        // waitForIdle inside the loop lets composition and the main looper advance between checks;
        // Uri equality compares the full file URI.
        rule.waitUntil(5000) { rule.waitForIdle(); player.currentMediaItem?.localConfiguration?.uri == file }
    }
}
