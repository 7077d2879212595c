/*
 * Opens the 我的 tab and cycles the theme from following the system to light and then dark, by
 * tapping the same button as its label changes. After each theme change it measures the background
 * by drawing the window into a bitmap, which needs native graphics. It then switches off automatic
 * update checks and waits until the stored flag reads false.
 */
package com.jalsavia.android.nekoanime.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.jalsavia.android.nekoanime.DaggerNekoAnimeApplication_HiltComponents_SingletonC.SingletonCImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** How bright the screen is where the tab's content has nothing drawn on it. */
    private fun backgroundBrightness(): Int {
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // Samples the red channel of one pixel, 2 pixels from the left and two-thirds down the
        // window. For example, on an 800-pixel-high window that is row 533.
        return Color.red(bitmap.getPixel(2, view.height * 2 / 3))
    }

    /**
     * Calling waitForIdle inside the condition lets pending recompositions run between checks.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.waitForIdle(); rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theSettingsOnTheMineTabChangeTheThemeAndTheStoredData() {
        rule.onNodeWithText("我的").performClick()
        // Before any change, the system-following theme is expected to give a light background
        // above 200.
        assertTrue(backgroundBrightness() > 200)
        // Each tap moves the label to the next theme: 跟随系统, then 浅色, then 深色.
        rule.onNodeWithText("主题：跟随系统").performClick()
        waitForText("主题：浅色")
        rule.onNodeWithText("主题：浅色").performClick()
        waitForText("主题：深色")
        assertTrue(backgroundBrightness() < 60)
        rule.onNodeWithText("自动检查更新").performClick()
        val userData = (rule.activity.application as com.jalsavia.android.nekoanime.NekoAnimeApplication)
            .generatedComponent().let { it as SingletonCImpl }.userDataRepositoryProvider.get()
        // The stored flag changes asynchronously, so the test polls it instead of asserting once.
        rule.waitUntil(5000) { rule.waitForIdle(); runBlocking { !userData.updateAutoCheck.first() } }
    }
}
