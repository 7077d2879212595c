package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import kotlin.random.RandomKt

class CategoryHeadLambda(
    val modifier: Modifier,
    val expand: Boolean,
    val active: Boolean,
    val category: AnimeCategory,
    val label: String,
    val changed: Int,
    val defaultMask: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // The captured changed flags get bit 0 set. defaultMask is passed through as stored, so
        // the same parameters keep their defaults.
        RandomKt.CategoryHead(
            modifier,
            expand,
            active,
            category,
            label,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1),
            defaultMask
        )
    }
}
