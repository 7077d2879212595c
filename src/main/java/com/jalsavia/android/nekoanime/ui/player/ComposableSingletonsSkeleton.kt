/*
 * Wraps skeletonPlaceholderLambda once as an untracked composable lambda instance under a fixed
 * key.
 */
package com.jalsavia.android.nekoanime.ui.player

import androidx.compose.runtime.internal.composableLambdaInstance

val skeletonLambda =
    composableLambdaInstance(-1715815414, false, skeletonPlaceholderLambda)
