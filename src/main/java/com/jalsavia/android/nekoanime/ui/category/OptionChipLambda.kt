package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlin.random.RandomKt

class OptionChipLambda(
    val modifier: Modifier,
    val text: String,
    val fontColor: Long,
    val changed: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        flags: Int
    ) {
        // The flags argument is ignored. The captured changed flags are reused with bit 0 set.
        RandomKt.OptionChip_XO_JAsU(
            modifier,
            text,
            fontColor,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1)
        )
    }
}
