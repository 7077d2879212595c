package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.`ButtonKt$Button$3$1`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$performRecompose$1$1`
import androidx.compose.runtime.State
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.ComposeUiNode
import coil.compose.`UtilsKt$onStateOf$1`
import coil.util._Lifecycles
import com.jalsavia.android.nekoanime.ui.mine.`MineScreenKt$MineScreen$1$1`
import com.jalsavia.android.nekoanime.ui.mine.MineScreenViewModel
import com.jalsavia.android.nekoanime.ui.theme.ColorsKt
import kotlin.ResultKt
import kotlin.random.RandomKt
import kotlin.text.UStringsKt
import okio.Okio

class CategoryContentLambda(
    val viewModel: CategoryViewModel,
    val isTablet: Boolean,
    val aspectRatio: Float,
    val lazyGridState: LazyGridState,
    val onAnimeClick: Function1<*, *>,
    val shouldShowLoadingDots: State<Boolean>,
) : Function3<PaddingValues, ComposerImpl, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: ComposerImpl,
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
        RandomKt.FiltersBar(
            OffsetKt.padding(Modifier, padding),
            viewModel.filter,
            null,
            `ButtonKt$Button$3$1`(viewModel, 18, lazyGridState),
            composer,
            0,
            4,
        )
        // The grid sits below the filters bar
        val gridModifier = ImageKt.background_bw27NRU(
            SizeKt.fillMaxSize(OffsetKt.padding(Actual_jvmKt.zIndex(Modifier, -1.0f), padding), 1.0f),
            ColorsKt.basicWhite,
            Brush.RectangleShape,
        )
        // 4 columns on tablets, otherwise 6 or 3 depending on the aspect ratio
        val columns = GridCells.Fixed(if (!isTablet) (if (aspectRatio < 0.56) 6 else 3) else 4)
        val spacing = 12f
        // The top padding is 36 rather than 12, so the first row sits further from the bar than
        // rows are from each other.
        val contentPadding = PaddingValuesImpl(spacing, 36f, spacing, spacing)
        val horizontalArrangement = Arrangement.spacedBy_0680j_4(spacing)
        val verticalArrangement = Arrangement.spacedBy_0680j_4(spacing)
        val itemContent = `UtilsKt$onStateOf$1`(viewModel, onAnimeClick, shouldShowLoadingDots, 22)
        _Lifecycles.LazyVerticalGrid(
            columns,
            gridModifier,
            lazyGridState,
            contentPadding,
            false,
            verticalArrangement,
            horizontalArrangement,
            null,
            false,
            itemContent,
            composer,
            1769472,
            400,
        )
    }
}
