/*
 * Stores the arguments for one CategoryHead call and replays them each time it is invoked as a
 * composable function taking a Composer and flags.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import com.jalsavia.android.nekoanime.ui.util.callCompiled

/**
 * Every field is fixed at construction, so each invoke repeats the same CategoryHead call.
 */
class CategoryHeadLambda(
    val modifier: Modifier,
    val expand: Boolean,
    val active: Boolean,
    val category: AnimeCategory,
    val label: String,
    val changed: Int,
    val defaultMask: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The stored modifier is passed back as it was (Modifier when it was defaulted).
        callCompiled(composer) { CategoryHead(
            modifier,
            expand,
            active,
            category,
            label,
        ) }
    }
}
