package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.`BasicTextKt$BasicText$2$1`
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

@Suppress("UNCHECKED_CAST")
suspend fun PointerInputScope.detectDrawerTaps(
    drawerState: MutableState<*>
) {
    // detectTapGestures keeps handling taps until cancelled. Each tap goes to a handler built
    // around drawerState.
    detectTapGestures(onTap = `BasicTextKt$BasicText$2$1`(drawerState, 3) as (Offset) -> Unit)
}
