/*
 * Shows an ExoPlayer video on a SurfaceView with touch controls and a bottom bar. A tap toggles
 * play and pause. A horizontal drag previews a seek that is applied only when the drag ends, while
 * a vertical drag on the left or right half changes window brightness or player volume at once.
 * Every gesture and the slider go through the single onDragEvent handler that owns dragState, and
 * a polling effect copies position and duration from the player every half second. The centred
 * label shows the drag value, or otherwise the error message.
 */
package com.jalsavia.android.nekoanime.ui.player

import android.app.Activity
import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import com.jalsavia.android.nekoanime.ui.theme.basicWhite
import kotlinx.coroutines.delay

/** What a drag on the video changes: the position (horizontal), or brightness / volume (vertical, left / right half). */
enum class DragType { Seek, Brightness, Volume }

/**
 * The player's surface with drag gestures, a tap that pauses or plays, the error message, and a
 * progress slider with the fullscreen switch (none when [onFullscreenChange] is null).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NekoAnimePlayer(
    player: ExoPlayer,
    modifier: Modifier,
    errorMsg: String?,
    isFullscreen: Boolean,
    onFullscreenChange: ((Boolean) -> Unit)?,
    onPlayerReady: () -> Unit
) {
    // Null when the context is not an Activity; brightness drags then change nothing, though the
    // label still moves.
    val window = (LocalContext.current as? Activity)?.window
    var position by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    // Data carries the drag type and a Number: a Long in milliseconds for a seek, a Float from 0
    // to 1 for brightness and volume.
    var dragState by remember { mutableStateOf<DragGestureState>(DragGestureState.None) }
    val onDragEvent: (DragGestureEvent) -> Unit = { event ->
        when (event) {
            is DragGestureEvent.Start -> dragState = DragGestureState.Data(event.dragType, event.startValue)
            is DragGestureEvent.Update -> (dragState as? DragGestureState.Data)?.let { data ->
                dragState = data.copy(value = event.newValue)
                // A seek changes only the previewed value here; the player is moved once, at End.
                when (data.type) {
                    // Assigning the attributes object back to the window is what makes the new
                    // brightness take effect.
                    DragType.Brightness -> window?.attributes = window?.attributes?.apply { screenBrightness = event.newValue.toFloat() }
                    DragType.Volume -> player.volume = event.newValue.toFloat()
                    DragType.Seek -> Unit
                }
            }
            DragGestureEvent.End -> {
                (dragState as? DragGestureState.Data)?.takeIf { it.type == DragType.Seek }?.let { player.seekTo(it.value.toLong()) }
                dragState = DragGestureState.None
            }
        }
    }
    // Passed as both the end and the cancel callback, so an interrupted drag still commits its
    // seek and clears dragState.
    val end = { onDragEvent(DragGestureEvent.End) }
    // Keyed on player, so the loop restarts for a new player and stops when this leaves the
    // composition.
    LaunchedEffect(player) {
        while (true) {
            // While any drag is active, the polled position is held, so it cannot fight the
            // previewed value.
            if (dragState == DragGestureState.None) position = player.currentPosition
            // ExoPlayer reports a negative duration while it is unknown; clamping to 0 keeps the
            // slider disabled until a real length arrives.
            duration = player.duration.coerceAtLeast(0L)
            delay(500)
        }
    }
    val shown = (dragState as? DragGestureState.Data)?.takeIf { it.type == DragType.Seek }?.value?.toLong() ?: position
    Box(
        modifier
            .background(Color.Black)
            .pointerInput(player) { detectTapGestures { if (player.isPlaying) player.pause() else player.play() } }
            .pointerInput(player) {
                // A drag across the whole width moves 90 seconds.
                detectHorizontalDragGestures(
                    { onDragEvent(DragGestureEvent.Start(DragType.Seek, player.currentPosition)) }, end, end
                ) { _, dx ->
                    val from = (dragState as? DragGestureState.Data)?.value?.toLong() ?: 0L
                    // The delta is added to the last previewed value, so the steps add up.
                    // Example: width 1000 px, dx 250 gives 22,500 ms; from 60,000 the preview
                    // becomes 82,500, clamped to 0..duration.
                    onDragEvent(DragGestureEvent.Update((from + (dx / size.width * 90_000).toLong()).coerceIn(0L, duration)))
                }
            }
            .pointerInput(player) {
                detectVerticalDragGestures({ offset ->
                    val brightness = window?.attributes?.screenBrightness?.takeIf { it >= 0 } ?: 0.5f
                    onDragEvent(
                        if (offset.x < size.width / 2) DragGestureEvent.Start(DragType.Brightness, brightness)
                        else DragGestureEvent.Start(DragType.Volume, player.volume)
                    )
                }, end, end) { _, dy ->
                    val from = (dragState as? DragGestureState.Data)?.value?.toFloat() ?: 0f
                    // Upward drags have negative dy and raise the value. Example: from 0.5,
                    // dragging up 200 px on an 800 px tall view gives 0.75.
                    onDragEvent(DragGestureEvent.Update((from - dy / size.height).coerceIn(0f, 1f)))
                }
            }
    ) {
        // The factory runs once per view, attaching the surface to the player before onPlayerReady
        // is called.
        AndroidView(
            factory = { context -> SurfaceView(context).also { player.setVideoSurfaceView(it); onPlayerReady() } },
            modifier = Modifier.fillMaxSize()
        )
        // A drag label takes precedence over errorMsg; with no drag and no error, no label is
        // drawn.
        val label = when (val state = dragState) {
            is DragGestureState.Data -> when (state.type) {
                DragType.Seek -> "${formatTime(state.value.toLong())} / ${formatTime(duration)}"
                DragType.Brightness -> "亮度 ${(state.value.toFloat() * 100).toInt()}%"
                DragType.Volume -> "音量 ${(state.value.toFloat() * 100).toInt()}%"
            }
            DragGestureState.None -> errorMsg
        }
        if (label != null) Text(label, Modifier.align(Alignment.Center), color = basicWhite)
        Row(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Also guards the division at the slider's value, which would otherwise divide by a
            // zero duration.
            val enabled = duration > 0
            Text(formatTime(shown), color = basicWhite, style = MaterialTheme.typography.labelSmall)
            // Slider moves reuse the drag handler: the first change starts a seek from the polled
            // position, each change previews fraction × duration, and finishing seeks.
            Slider(
                value = if (enabled) shown.toFloat() / duration else 0f,
                onValueChange = {
                    if (dragState == DragGestureState.None) onDragEvent(DragGestureEvent.Start(DragType.Seek, position))
                    onDragEvent(DragGestureEvent.Update((it * duration).toLong()))
                },
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                enabled = enabled,
                onValueChangeFinished = { onDragEvent(DragGestureEvent.End) },
                thumb = if (enabled) sliderThumb else emptySliderContent,
                track = if (enabled) sliderTrack else disabledSliderTrack
            )
            // With a null callback there is no fullscreen switch at all.
            if (onFullscreenChange != null) {
                Text(
                    if (isFullscreen) "退出全屏" else "全屏",
                    Modifier.clickable { onFullscreenChange(!isFullscreen) },
                    color = basicWhite,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Minutes do not wrap at an hour: 3,725,000 ms gives 62 minutes and 3725 % 60 = 5 seconds, so
 * "62:05".
 */
private fun formatTime(ms: Long) = "%02d:%02d".format(ms / 60_000, ms / 1000 % 60)
