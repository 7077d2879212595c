package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$performRecompose$1$1`
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import coil.compose.`UtilsKt$onStateOf$1`
import coil.util._Lifecycles
import kotlin.ResultKt
import kotlin.text.UStringsKt
import okio.Okio

class CategoryScreenLambda(
    val isTablet: Boolean,
    val aspectRatio: Float,
    val historyState: MutableState<Map<*, *>?>,
    val viewModel: MineScreenViewModel,
    val onAnimeClick: Function1<*, *>,
    val showClearDialog: MutableState<Boolean>,
) : Function3<PaddingValues, ComposerImpl, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: ComposerImpl,
        changed: Int,
    ) {
        var dirty = changed
        // The padding flag rule is the same as in CategoryContentLambda. Any change to padding
        // forces a full re-emit.
        if ((changed and 0xe) == 0) dirty = changed or (if (composer.changed(padding)) 4 else 2)
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val history = historyState.value
        // null means the history is not loaded yet. An empty map means there is nothing to show.
        // Each case gets its own replace group key, so moving between states swaps whole groups.
        if (history == null) {
            composer.startReplaceGroup(106333678)
            // Centered box with loading dots while the history is not loaded yet
            val boxModifier = SizeKt.fillMaxSize(OffsetKt.padding(Modifier, padding), 1.0f)
            val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalScope()
            val materializedModifier = Actual_jvmKt.materializeModifier(composer, boxModifier)
            val constructor = ComposeUiNode.Constructor
            // Emitting a node needs an Applier. Without one this throws instead of building a
            // broken tree.
            if (composer.applier !is Applier<*>) {
                AnchoredGroupPath.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is created only while inserting. On recomposition the existing node is
            // reused and only its properties are set.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is rewritten only on insert or when the remembered value differs, which
            // avoids needless node updates.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
            Okio.LoadingDots(0, 1, composer, null)
            // end(true) closes the box node and end(false) closes the replace group. Both are
            // needed, and in this order, to keep the group stack balanced.
            composer.end(true)
            composer.end(false)
        } else if (historyState.value!!.isEmpty()) {
            composer.startReplaceGroup(106612833)
            ResultKt.NoResults(
                SizeKt.fillMaxSize(Modifier, 1.0f),
                "这里什么都没有呢~",
                composer,
                54,
                0,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(106795733)
            val gridModifier = OffsetKt.padding(Modifier, padding)
            // 4 columns on tablets, otherwise 6 or 3 depending on the aspect ratio
            val columns = GridCells.Fixed(if (!isTablet) (if (aspectRatio < 0.56) 6 else 3) else 4)
            val spacing = 12f
            val contentPadding = OffsetKt.`PaddingValues_YgX7TsA$default`(2, spacing)
            val horizontalArrangement = Arrangement.spacedBy_0680j_4(spacing)
            _Lifecycles.LazyVerticalGrid(
                columns,
                gridModifier,
                null,
                contentPadding,
                false,
                Arrangement.spacedBy_0680j_4(spacing),
                horizontalArrangement,
                null,
                false,
                `UtilsKt$onStateOf$1`(historyState, viewModel, onAnimeClick, 25),
                composer,
                1772544,
                404,
            )
            composer.end(false)
        }
        // The dialog is composed after whichever branch ran, so it can appear over the loading,
        // empty or grid state.
        if (showClearDialog.value) {
            val onConfirm = `Recomposer$performRecompose$1$1`(viewModel, 29, showClearDialog)
            composer.startReplaceGroup(1527523394)
            // onDismiss is remembered once and keeps the same instance across recompositions.
            // onConfirm is built fresh every time.
            var onDismiss = composer.rememberedValue()
            if (onDismiss === Composer.Empty) {
                onDismiss = `MineScreenKt$MineScreen$1$1`(showClearDialog, 9)
                composer.updateRememberedValue(onDismiss)
            }
            composer.end(false)
            UStringsKt.ConfirmationDialog(
                "清空所有观看记录吗？",
                onConfirm,
                onDismiss as Function0<*>,
                composer,
                390,
            )
        }
    }
}
