/*
 * Checks the app's update check against StubSite releases. Each test starts with a copy of the
 * stubs folder whose release version is raised to 1.1.0, so an update exists. One test calls the
 * updater directly, then swaps in an unmodified site to see no update reported. The other launches
 * MainActivity twice, expecting the update prompt only while the auto-check setting is on.
 */
package com.jalsavia.android.nekoanime.util

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.jalsavia.android.nekoanime.DaggerNekoAnimeApplication_HiltComponents_SingletonC.SingletonCImpl
import com.jalsavia.android.nekoanime.NekoAnimeApplication
import com.jalsavia.android.nekoanime.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSite
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class UpdaterTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * This is a var because the first test replaces it mid-test; tearDown stops whichever site is
     * current.
     */
    private var site = newerSite()
    private val component = ApplicationProvider.getApplicationContext<NekoAnimeApplication>().generatedComponent() as SingletonCImpl

    @After
    fun tearDown() = site.stop()

    /** The stand-in site with its release raised to 1.1.0, above the app's 1.0.0. */
    private fun newerSite(): StubSite {
        val dir = Files.createTempDirectory("site").toFile()
        // The relative path resolves against the test's working directory, and the copy includes
        // files/ so downloads and images still work.
        File("stubs").copyRecursively(dir)
        // Every quoted "1.0.0" in site.json is replaced, not only the release entry.
        File(dir, "site.json").run { writeText(readText().replace("\"1.0.0\"", "\"1.1.0\"")) }
        return StubSite(dir = dir).start().also { System.setProperty("nekoanime.site", it.baseUrl) }
    }

    @Test
    fun aNewerReleaseIsReportedAndAnEqualOneIsNot() = runBlocking {
        val updater = component.nekoAnimeUpdaterProvider.get()
        assertEquals("1.1.0", updater.checkForUpdate()!!.version)
        site.stop()
        // The same updater is asked again after the property points at a site whose release is
        // back at 1.0.0.
        site = StubSite().start().also { System.setProperty("nekoanime.site", it.baseUrl) }
        assertNull(updater.checkForUpdate())
    }

    @Test
    fun theCheckRunsAtStartOnlyWhenAutoCheckIsOn() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // On the first launch the auto-check setting has not been changed, and the prompt for
            // 1.1.0 must appear.
            compose.waitUntil(5000) { compose.onAllNodesWithText("发现新版本 1.1.0，是否下载？").fetchSemanticsNodes().isNotEmpty() }
        }
        runBlocking { component.userDataRepositoryProvider.get().setUpdateAutoCheck(false) }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            // Absence has no event to wait for, so the pause gives a startup check time to show
            // its prompt before the assertion.
            Thread.sleep(1000)
            compose.waitForIdle()
            compose.onNodeWithText("首页").assertExists()
            compose.onNodeWithText("发现新版本 1.1.0，是否下载？").assertDoesNotExist()
        }
    }
}
