/*
 * Waits for taps in a pointer input scope and hands each one to CloseDrawerLambda, which is built
 * around the given drawer state.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectDrawerTaps(
    drawerState: MutableState<*>
) {
    detectTapGestures(onTap = CloseDrawerLambda(drawerState))
}
