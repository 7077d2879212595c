/*
 * Suspends until the grid jumps, without animation, to its first item at offset zero.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.lazy.grid.LazyGridState

suspend fun LazyGridState.scrollToFirstItem() {
    scrollToItem(0)
}
