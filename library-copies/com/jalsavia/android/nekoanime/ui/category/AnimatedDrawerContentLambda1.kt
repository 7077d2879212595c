/*
 * Calls the selection toolbar and handles composable again, on whatever composer is passed in,
 * using the manager, visibility and changed flags stored in the object.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class AnimatedDrawerContentLambda1(
    val manager: TextFieldSelectionManager,
    val visible: Boolean,
    val changed: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        flags: Int
    ) {
        // The stored flags are passed through updateChangedFlags with bit 0 set; the flags
        // argument of invoke is never read.
        BasicTextKt.`_access$SelectionToolbarAndHandles`(
            manager,
            visible,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1)
        )
    }
}
