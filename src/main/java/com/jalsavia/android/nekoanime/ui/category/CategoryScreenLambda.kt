package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.jalsavia.android.nekoanime.ui.theme.basicWhite
import com.jalsavia.android.nekoanime.ui.util.callCompiled

class CategoryContentLambda(
    val viewModel: CategoryViewModel,
    val isTablet: Boolean,
    val aspectRatio: Float,
    val lazyGridState: LazyGridState,
    val onAnimeClick: Function1<*, *>,
    val shouldShowLoadingDots: State<Boolean>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // If bits 1-3 say nothing about padding yet, they are filled in from the composer: 4 means
        // changed, 2 means the same.
        if ((changed and 0xe) == 0) dirty = changed or (if (composer.changed(padding)) 4 else 2)
        // Skipping is allowed only when the masked bits equal 18 and the composer is skipping.
        // Otherwise the bar and grid are emitted again.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The filters bar is emitted before the grid and gets the same padding.
        callCompiled(composer) { FiltersBar(
            Modifier.padding(padding),
            viewModel.filter,
            onFilter = FilterApplyLambda(viewModel, lazyGridState),
        ) }
        // The grid sits below the filters bar
        val gridModifier = (
            Modifier.zIndex(-1.0f).padding(padding).fillMaxSize(1.0f)).background(
            basicWhite,
            RectangleShape,
        )
        // 4 columns on tablets, otherwise 6 or 3 depending on the aspect ratio
        val columns = GridCells.Fixed(if (!isTablet) (if (aspectRatio < 0.56) 6 else 3) else 4)
        val spacing = 12f
        // The top padding is 36 rather than 12, so the first row sits further from the bar than
        // rows are from each other.
        val contentPadding = PaddingValues(spacing.dp, 36f.dp, spacing.dp, spacing.dp)
        val horizontalArrangement = Arrangement.spacedBy(spacing.dp)
        val verticalArrangement = Arrangement.spacedBy(spacing.dp)
        val itemContent = CategoryGridItems(viewModel, onAnimeClick, shouldShowLoadingDots)
        callCompiled(composer) { LazyVerticalGrid(
            columns,
            gridModifier,
            lazyGridState,
            contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            content = itemContent,
        ) }
    }
}
