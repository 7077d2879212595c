/*
 * None when no drag is held, otherwise Data with its type and value.
 */
package com.jalsavia.android.nekoanime.ui.player

sealed class DragGestureState {
    data object None : DragGestureState()
    data class Data(val type: DragType, val value: Number) : DragGestureState()
}
