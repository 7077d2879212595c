/*
 * Draws a small loading indicator driven by one infinite transition. Each dot animates its own
 * alpha, and the whole row carries a single accessibility label.
 */
package com.jalsavia.android.nekoanime.ui.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.jalsavia.android.nekoanime.ui.theme.pink50

/** Three dots that fade in turn while something loads. */
@Composable
fun LoadingDots(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "dots")
    // The semantics label lets screen readers announce "加载中" for the row, not three unlabelled
    // boxes.
    Row(modifier.semantics { contentDescription = "加载中" }, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each dot's alpha goes from 0.2 to 1 over 600 ms and back, reversing forever. The delay
        // of index * 200 ms (0, 200 and 400 ms for the three dots) keeps them out of step.
        repeat(3) { index ->
            val alpha by transition.animateFloat(
                0.2f, 1f, infiniteRepeatable(tween(600, delayMillis = index * 200), RepeatMode.Reverse), label = "dot"
            )
            // alpha comes before background, so the pink fill itself fades.
            Box(Modifier.size(8.dp).alpha(alpha).background(pink50, CircleShape))
        }
    }
}
