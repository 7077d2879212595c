/*
 * Compose tests run MainActivity on a tall screen, with StubSite serving the data. They cover the
 * home sections and the chip that opens a category, the schedule's follow filter, and search with
 * its stored records and chips. userData reaches into Hilt's generated singleton component for the
 * same repository the app uses. That lets a test change follows or read search records while the
 * UI is running. await polls the merged semantics tree for up to 10 seconds until a text appears.
 */
package com.jalsavia.android.nekoanime.ui

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.jalsavia.android.nekoanime.DaggerNekoAnimeApplication_HiltComponents_SingletonC.SingletonCImpl
import com.jalsavia.android.nekoanime.NekoAnimeApplication
import com.jalsavia.android.nekoanime.navigation.HomeNavRoute
import com.jalsavia.android.nekoanime.ui.category.CategoryNavRoute
import com.jalsavia.android.nekoanime.ui.home.HomeScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubSite

/**
 * Lazy lists only compose items on screen, so the 1200dp height brings more entries within reach
 * of hasText.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class HomeScheduleSearchTest {
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun stop() = site.stop()

    /**
     * Casting to the generated SingletonCImpl gives the app's own provider, so writes made here
     * show up on screen without a restart.
     */
    private val userData
        get() = ((rule.activity.application as NekoAnimeApplication).generatedComponent() as SingletonCImpl)
            .userDataRepositoryProvider.get()

    /**
     * Matches whole texts only; a node whose text merely contains the word does not count.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun await(text: String) = rule.waitUntil(10_000) { shows(text) }

    @Test
    fun homeShowsTheSectionsAndTheirChipOpensTheCategory() {
        await("剧场版")
        assertTrue(shows("TV") && shows("云端猫咪杂货铺") && shows("晚风邮差") && !shows("我的追番"))
        runBlocking { userData.setFollowed(7, true) }
        // The 我的追番 section appears only once something is followed. Following anime 7 is expected
        // to add it to the screen that is already showing.
        await("我的追番")
        // The same screen under a nav host the test can watch, with an empty category destination.
        lateinit var nav: NavHostController
        rule.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, HomeNavRoute) {
                composable<HomeNavRoute> { HomeScreen(PaddingValues(), nav) }
                // The category destination draws nothing; it exists only so the route the chip
                // navigates to can be read back.
                composable<CategoryNavRoute> { }
            }
        }
        await("剧场版")
        rule.onNodeWithText("剧场版").performClick()
        // toRoute decodes the current back-stack entry. The tapped chip's label is expected as the
        // route's type.
        rule.runOnIdle { assertEquals("剧场版", nav.currentBackStackEntry!!.toRoute<CategoryNavRoute>().type) }
    }

    @Test
    fun theFilterMenuChangesWhatTheScheduleLists() {
        // Anime 4 is followed before the schedule opens, so the filter has exactly one known title
        // to keep.
        runBlocking { userData.setFollowed(4, true) }
        rule.onNodeWithText("时间表").performClick()
        await("银砂之剑与三只狐")
        // 全部番剧 is the filter menu's button, and 我的追番 is the menu entry that limits the list to
        // followed anime.
        rule.onNodeWithText("全部番剧").performClick()
        rule.onNodeWithText("我的追番").performClick()
        rule.waitUntil(10_000) { !shows("银砂之剑与三只狐") }
        // Only the followed one is left, and the menu has closed (one "我的追番": its button).
        assertTrue(shows("放学后的炸面包社") && !shows("云端猫咪杂货铺"))
        rule.onNodeWithText("我的追番").assertExists()
    }

    @Test
    fun aSearchListsMatchesRecordsTheWordAndItsChipSearchesAgain() {
        rule.onNodeWithText("搜索").performClick()
        // The padded " 剑 " is expected to be trimmed, both when searching and when recorded, as
        // the assertion below shows.
        for ((word, match) in listOf("猫" to "云端猫咪杂货铺", " 剑 " to "银砂之剑与三只狐")) {
            rule.onNode(hasSetTextAction()).performTextInput(word)
            rule.onNodeWithText("搜索").performClick()
            await(match)
            // Clearing the field keeps the next word from being appended to the previous one.
            rule.onNode(hasSetTextAction()).performTextClearance()
        }
        assertEquals(listOf("猫", "剑"), runBlocking { userData.searchRecords.first() }.map { it.value })
        // The chips run newest first.
        val x = { word: String -> rule.onNodeWithText(word).fetchSemanticsNode().positionInRoot.x }
        assertTrue(x("剑") < x("猫"))
        // The field is empty at this point, so the matches for 猫 can only come from tapping its
        // chip.
        rule.onNodeWithText("猫").performClick()
        await("云端猫咪杂货铺")
        assertTrue(!shows("银砂之剑与三只狐"))
    }
}
