/*
 * Stores the arguments for one OptionChip call and replays them with the current composer whenever
 * it is invoked.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.jalsavia.android.nekoanime.ui.util.callCompiled

/**
 * fontColor is a Long; toULong keeps all 64 bits, so even a Long with the top bit set yields the
 * same packed Color.
 */
class OptionChipLambda(
    val modifier: Modifier,
    val text: String,
    val fontColor: Long,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The flags argument is ignored. fontColor is the Color's packed value.
        callCompiled(composer) { OptionChip(
            modifier,
            text,
            Color(fontColor.toULong()),
        ) }
    }
}
