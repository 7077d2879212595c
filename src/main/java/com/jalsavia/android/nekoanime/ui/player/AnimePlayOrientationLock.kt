/*
 * Called as a suspend effect with a coroutine scope, it sets the activity's requested orientation
 * to portrait.
 */
package com.jalsavia.android.nekoanime.ui.player

import android.app.Activity
import android.content.pm.ActivityInfo
import kotlinx.coroutines.CoroutineScope

// Restores portrait orientation when run as an effect.
class AnimePlayOrientationLock(
    private val activity: Activity?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing when no activity was given.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
