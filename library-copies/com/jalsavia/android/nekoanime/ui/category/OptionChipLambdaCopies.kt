/*
 * Two function objects, each storing one composable call's arguments and making that call again on
 * the composer passed to invoke. One provides a content color and text style around content; the
 * other draws the pull-refresh arrow indicator.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Stores the color as a Long, the form ProvideContentColorTextStyle_3J_VO9M takes here, next to
 * the style and content it wraps.
 */
class OptionChipLambda2(
    val contentColor: Long,
    val textStyle: TextStyle,
    val content: Function2<Composer, Int, Unit>,
    val changed: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Both classes build the flags the same way: the stored changed value goes in with bit 0
        // set, and invoke's own flags are ignored.
        ButtonKt.ProvideContentColorTextStyle_3J_VO9M(
            contentColor,
            textStyle,
            content,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1)
        )
    }
}

/**
 * Holds the pull-refresh state, the arrow's color and its modifier for the indicator call below.
 */
class OptionChipLambda1(
    val state: PullRefreshState,
    val color: Long,
    val modifier: Modifier,
    val changed: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        flags: Int
    ) {
        PullRefreshIndicatorKt.`_access$CircularArrowIndicator_iJQMabo`(
            state,
            color,
            modifier,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1)
        )
    }
}
