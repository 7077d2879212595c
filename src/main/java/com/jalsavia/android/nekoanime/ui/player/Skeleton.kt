package com.jalsavia.android.nekoanime.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The body of [skeletonLambda]: a plain grey box filling its place. */
val skeletonPlaceholderLambda: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().background(Color.LightGray.copy(alpha = 0.5f)))
}

/** A grey placeholder shown where content is still loading. */
@Composable
fun Skeleton(modifier: Modifier = Modifier) {
    Box(modifier) { skeletonLambda(currentComposer, 0) }
}
