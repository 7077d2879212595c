package com.jalsavia.android.nekoanime.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs a composable lambda with the given composer, as compiled-form code calls a composable: the
 * lambda's compiled form takes the composer and a changed flag (1: nothing known, always run).
 */
fun callCompiled(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 1)
}
