/*
 * Events for one drag: Start carries the drag type and starting value, Update a new value, and End
 * closes the drag.
 */
package com.jalsavia.android.nekoanime.ui.player

sealed class DragGestureEvent {
    data class Start(val dragType: DragType, val startValue: Number) : DragGestureEvent()
    data class Update(val newValue: Number) : DragGestureEvent()
    data object End : DragGestureEvent()
}
