/*
 * Launches MainActivity and checks three things: Hilt built its generated activity component,
 * nekoAnimeUpdater was injected as a NekoAnimeUpdater, and the bottom tabs 首页 and 我的 are displayed
 * on the first screen.
 */
package com.jalsavia.android.nekoanime.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.jalsavia.android.nekoanime.DaggerNekoAnimeApplication_HiltComponents_SingletonC.ActivityCImpl
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launchBuildsTheComponentAndShowsTheFirstScreen() {
        assertTrue(rule.activity.generatedComponent() is ActivityCImpl)
        assertTrue(rule.activity.nekoAnimeUpdater.javaClass.simpleName == "NekoAnimeUpdater")
        rule.onNodeWithText("首页").assertIsDisplayed()
        rule.onNodeWithText("我的").assertIsDisplayed()
    }
}
