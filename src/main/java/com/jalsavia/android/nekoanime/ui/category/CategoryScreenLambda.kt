/*
 * Supplies two content bodies that take padding, a Composer and change flags. One lays a filters
 * bar over a lazy grid of category results. The other shows watch history as a loading box, an
 * empty message or a grid, and can add a clear-history dialog. Both first fold whether the padding
 * changed into the flags, then return early when nothing changed and the composer allows skipping.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.jalsavia.android.nekoanime.ui.component.ConfirmationDialog
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.component.NoResults
import com.jalsavia.android.nekoanime.ui.mine.ClearWatchHistory
import com.jalsavia.android.nekoanime.ui.mine.CloseDialog
import com.jalsavia.android.nekoanime.ui.mine.MineScreenViewModel
import com.jalsavia.android.nekoanime.ui.mine.WatchHistoryGrid
import com.jalsavia.android.nekoanime.ui.theme.basicWhite
import com.jalsavia.android.nekoanime.ui.util.callCompiled

/**
 * The same viewModel feeds both the filters bar and the grid items, and lazyGridState is shared by
 * the grid and the filter-apply callback.
 */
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
        // Bits under 0xe describe padding. When they are 0 the composer is asked, which gives 4 if
        // padding changed or 2 if not. For changed = 0 and unchanged padding, dirty becomes 2.
        if ((changed and 0xe) == 0) dirty = changed or (if (composer.changed(padding)) 4 else 2)
        // Skipping needs dirty and 0x5b to equal exactly 18. With changed = 16 and unchanged
        // padding, dirty is 18, so the body is skipped if the composer is skipping. If padding
        // changed, dirty is 20, which masks to 16, so the body runs.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The filters bar is laid out first, padded by the incoming padding, and FilterApplyLambda
        // receives the view model and grid state.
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
        // One 12 dp value sets the side and bottom content padding and both cell gaps; the top
        // content padding is 36 dp instead.
        val spacing = 12f
        val contentPadding = PaddingValues(spacing.dp, 36f.dp, spacing.dp, spacing.dp)
        val horizontalArrangement = Arrangement.spacedBy(spacing.dp)
        val verticalArrangement = Arrangement.spacedBy(spacing.dp)
        // The item content is built from the view model, the click callback and the loading-dots
        // state, then handed to the grid.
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

/**
 * Renders exactly one of three states from historyState: null shows loading dots, an empty map
 * shows NoResults, and anything else shows the history grid. The dialog check runs afterwards in
 * every case.
 */
class WatchHistoryContentLambda(
    val isTablet: Boolean,
    val aspectRatio: Float,
    val historyState: MutableState<Map<*, *>?>,
    val viewModel: MineScreenViewModel,
    val onAnimeClick: Function1<*, *>,
    val showClearDialog: MutableState<Boolean>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if ((changed and 0xe) == 0) dirty = changed or (if (composer.changed(padding)) 4 else 2)
        // Same padding flag fold and skip test as the category body.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val history = historyState.value
        if (history == null) {
            // Each branch opens a replace group with its own key, so switching between loading,
            // empty and grid replaces the old content instead of matching it slot by slot.
            composer.startReplaceGroup(106333678)
            // Centered box with loading dots while the history is not loaded yet
            val boxModifier = Modifier.padding(padding).fillMaxSize()
            // The box centers its child and does not pass minimum constraints down to it.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materialize(boxModifier)
            val constructor = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first composition a new node is built with the constructor; on recomposition the
            // node already at this position is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is stored in the slot and pushed to the node only when inserting, or
            // when it differs from the stored hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
            // LoadingDots is emitted between node start and endNode, so it becomes the box's
            // child.
            callCompiled(composer) { LoadingDots() }
            // endNode() closes the box node and endReplaceGroup() the replace group. Both are
            // needed, and in this order, to keep the group stack balanced.
            composer.endNode()
            composer.endReplaceGroup()
        } else if (historyState.value!!.isEmpty()) {
            composer.startReplaceGroup(106612833)
            callCompiled(composer) { NoResults(
                Modifier.fillMaxSize(),
                "这里什么都没有呢~",
            ) }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(106795733)
            val gridModifier = Modifier.padding(padding)
            // 4 columns on tablets, otherwise 6 or 3 depending on the aspect ratio
            val columns = GridCells.Fixed(if (!isTablet) (if (aspectRatio < 0.56) 6 else 3) else 4)
            val spacing = 12f
            // Unlike the category grid, only horizontal content padding is set, and no grid state
            // is passed.
            val contentPadding = PaddingValues(horizontal = spacing.dp)
            val horizontalArrangement = Arrangement.spacedBy(spacing.dp)
            callCompiled(composer) { LazyVerticalGrid(
                columns,
                gridModifier,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(spacing.dp),
                horizontalArrangement = horizontalArrangement,
                content = WatchHistoryGrid(historyState, viewModel, onAnimeClick),
            ) }
            composer.endReplaceGroup()
        }
        // The dialog is drawn on top of whichever branch ran, including while history is still
        // loading.
        if (showClearDialog.value) {
            val onConfirm = ClearWatchHistory(viewModel, showClearDialog)
            composer.startReplaceGroup(1527523394)
            var onDismiss = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, so CloseDialog is created once and
            // remembered; later passes get the same instance back while onConfirm is rebuilt each
            // time.
            if (onDismiss === Composer.Empty) {
                onDismiss = CloseDialog(showClearDialog)
                composer.updateRememberedValue(onDismiss)
            }
            composer.endReplaceGroup()
            callCompiled(composer) { ConfirmationDialog(
                "清空所有观看记录吗？",
                onConfirm,
                onDismiss as () -> Unit,
            ) }
        }
    }
}
