package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** A tap outside the open drawer: closes it (null: no drawer open). */
class CloseDrawerLambda(
    val drawerState: MutableState<*>
) : Function1<Offset, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(offset: Offset) {
        (drawerState as MutableState<Any?>).value = null
    }
}
