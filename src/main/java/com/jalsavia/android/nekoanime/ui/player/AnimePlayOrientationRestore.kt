package com.jalsavia.android.nekoanime.ui.player

import android.app.Activity
import android.content.pm.ActivityInfo

/** The orientation the activity had before the player locked it; kept to restore it on leaving. */
class SavedOrientation(private val activity: Activity?) : () -> Int {
    override fun invoke(): Int = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

/**
 * Leaving the player: gives the activity back the orientation it had before. Equal for the same
 * activity and orientation, so the route's remembered wrappers survive recomposition.
 */
data class AnimePlayOrientationRestore(private val activity: Activity?, private val savedValue: Int) : () -> Unit {
    override fun invoke() {
        activity?.requestedOrientation = savedValue
    }
}

/** The back callback of the player route: goes back, then runs the dispose effect. */
class AnimePlayExitHandler(private val onBack: () -> Unit, private val disposeEffect: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBack()
        disposeEffect()
    }
}
