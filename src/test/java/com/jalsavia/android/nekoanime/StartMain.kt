package com.jalsavia.android.nekoanime

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import com.jalsavia.android.nekoanime.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubSite
import java.io.File

/**
 * The start command (see README): launches MainActivity under Robolectric with the stand-in site
 * running, taps the texts (or content descriptions) given in -Dclicks (comma-separated; "input:word"
 * types the word into the first text field instead; "back" presses the system back) one after another on a
 * phone-sized screen, matching whole texts first and parts of a text only when none is whole, and prints what the screen
 * shows after each step (every root, popups too); the last screen is also saved as target/screen.png where native
 * graphics allow.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class StartMain {
    private val site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun show(step: String) {
        // Work that hops between the main thread and others needs the main looper run again and again.
        repeat(20) {
            rule.waitForIdle()
            Thread.sleep(100)
        }
        println("== $step ==\n" + rule.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE))
    }

    @Test
    fun start() {
        show("start")
        System.getProperty("clicks").orEmpty().split(',').filter { it.isNotBlank() }.forEach {
            if (it.startsWith("input:")) rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(it.removePrefix("input:"))
            else if (it.trim() == "back") rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            else {
                val whole = hasText(it.trim()) or hasContentDescription(it.trim())
                val nodes = rule.onAllNodes(whole)
                if (nodes.fetchSemanticsNodes().isNotEmpty()) nodes.onFirst().performClick()
                else rule.onAllNodes(hasText(it.trim(), substring = true)).onFirst().performClick()
            }
            show("after tapping $it")
        }
        runCatching {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            rule.runOnUiThread { view.draw(Canvas(bitmap)) }
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/screen.png")
        }.onFailure { println("no screenshot: $it") }
        site.stop()
    }
}
