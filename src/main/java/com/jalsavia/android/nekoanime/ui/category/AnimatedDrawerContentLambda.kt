package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import kotlin.random.RandomKt

class AnimatedDrawerContentLambda(
    val visible: Boolean,
    val drawerContent: Function2<Composer, Int, Unit>,
    val changed: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // The incoming flags are ignored. The captured changed flags are reused with bit 0 set,
        // and visible and drawerContent are passed back unchanged.
        RandomKt.AnimatedDrawer(
            visible,
            drawerContent,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1)
        )
    }
}
