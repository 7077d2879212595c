package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Maps x to -x, so 5 gives -5. Int.MIN_VALUE overflows and comes back unchanged.
 */
object AnimatedDrawerEnterOffset : Function1<Int, Int> {
    override fun invoke(x: Int): Int = -x
}

val AnimatedDrawerExitOffset: (Int) -> Int = { x -> -x }

// Lets the item take up the whole row of the grid
object FullLineSpan : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(scope.maxLineSpan)
}
