/*
 * Drives the category screen against the local StubSite, with a fixed 320dp by 320dp screen. It
 * scrolls far enough to load a second page, then checks that tapping the filter option already in
 * use keeps the scroll position. It then picks another option and checks that the list jumps back
 * to the top and shows only matching titles. The scroll position is read from the list's vertical
 * scroll range semantics, not from which items are visible.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.navigation.compose.rememberNavController
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import com.jalsavia.android.nekoanime.ui.MainActivity
import com.jalsavia.android.nekoanime.ui.theme.NekoAnimeTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubSite

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h320dp")
class CategoryScreenTest {
    /**
     * This runs when the test instance is built, before the rule launches MainActivity, so the app
     * reads this server's address from the property.
     */
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After fun stop() = site.stop()

    private fun shown(name: String) = rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty()

    /**
     * Gives the current vertical offset of the single node that accepts scroll-to-index, where 0
     * means the list is at its top; the fetch fails if more than one such node exists.
     */
    private fun scrolled() = rule.onNode(hasScrollToIndexAction()).fetchSemanticsNode()
        .config[VerticalScrollAxisRange].value()

    /**
     * Polls for up to 10 seconds, and the rule throws if the condition is still false when that
     * time runs out.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { condition() }

    @Test
    fun choosingAnOptionShowsOnlyItsAnimeFromTheTop() {
        rule.activity.setContent { NekoAnimeTheme(ThemeConfig.LIGHT) { CategoryScreen(null, rememberNavController()) } }
        waitFor { shown("云端猫咪杂货铺") }
        // The end of page 1 loads page 2 (ids 7 and 8)
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(6)
        waitFor { shown("月面便利店物语") }
        // Scrolling to the last loaded item ensures the list has actually moved, so the offset
        // captured next is above 0.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(7)
        val offset = scrolled()
        assertTrue(offset > 0f)

        // The option already chosen changes nothing
        rule.onNodeWithText("类型").performClick()
        rule.onNodeWithText("全部").performClick()
        rule.waitForIdle()
        assertEquals(offset, scrolled())

        rule.onNodeWithText("TV").performClick()
        waitFor { !shown("晚风邮差") }
        // Picking a different option must reset the list to its top rather than keep the offset
        // from the earlier list.
        assertEquals(0f, scrolled())
        listOf("云端猫咪杂货铺", "第七号灯塔的约定", "放学后的炸面包社").forEach { assertTrue(it, shown(it)) }
        listOf("铁炉少年与白鲸", "雾港侦探零点").forEach { assertTrue(it, !shown(it)) }
    }
}
