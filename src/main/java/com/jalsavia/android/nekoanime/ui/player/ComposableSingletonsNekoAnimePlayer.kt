/*
 * Top-level composable lambdas, each taking a SliderState, supply the thumb and track slots of a
 * Material3 Slider. The file-level opt-in covers the experimental SliderState and
 * SliderDefaults.Track APIs used by every lambda here. There are two tracks: an enabled one in
 * pink and white, and a disabled one whose active part is translucent white. emptySliderContent
 * fills any slot that should draw nothing. Because each lambda is a stored value, one instance is
 * shared wherever it is passed.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.jalsavia.android.nekoanime.ui.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalsavia.android.nekoanime.R
import com.jalsavia.android.nekoanime.ui.theme.basicWhite
import com.jalsavia.android.nekoanime.ui.theme.pink50

// Slider content that draws nothing
val emptySliderContent: @Composable (SliderState) -> Unit = {}

// Disabled track: the active part is translucent white, the rest transparent
val disabledSliderTrack: @Composable (SliderState) -> Unit = { state ->
    SliderDefaults.Track(
        sliderState = state,
        modifier = Modifier
            .requiredHeight(2.dp)
            .clipToBounds(),
        colors = SliderDefaults.colors(
            disabledActiveTrackColor = basicWhite.copy(alpha = 0.4f),
            disabledInactiveTrackColor = Color.Transparent
        ),
        enabled = false
    )
}

/**
 * Thumb from the ic_thumb drawable, drawn 1.2 times larger and 4 dp lower. Scale and offset change
 * only drawing and placement, not the size the slider measures.
 */
val sliderThumb: @Composable (SliderState) -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_thumb),
        contentDescription = "thumb",
        modifier = Modifier
            .scale(1.2f)
            .offset(y = 4.dp)
    )
}

/**
 * Enabled track, held at 2 dp tall whatever the incoming constraints, with ends rounded by
 * CircleShape; the active part is pink50 at 85% alpha and the rest white at 25%.
 */
val sliderTrack: @Composable (SliderState) -> Unit = { state ->
    SliderDefaults.Track(
        sliderState = state,
        modifier = Modifier
            .requiredHeight(2.dp)
            .clip(CircleShape),
        colors = SliderDefaults.colors(
            activeTrackColor = pink50.copy(alpha = 0.85f),
            inactiveTrackColor = basicWhite.copy(alpha = 0.25f)
        )
    )
}
