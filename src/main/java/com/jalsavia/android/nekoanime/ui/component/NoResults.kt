/*
 * Shows a message in a box sized by the caller's modifier. The default text is used when the
 * caller passes none.
 */
package com.jalsavia.android.nekoanime.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A centred line saying there is nothing to show. */
@Composable
fun NoResults(modifier: Modifier = Modifier, text: String = "没有找到结果") {
    // The text only appears centred when the modifier makes the box larger than the text, as the
    // fillMaxSize callers do.
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}
