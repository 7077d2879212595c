/*
 * Holds a visibility flag and drawer content so AnimatedDrawer can be called later as a composable
 * function; on each call the stored content runs inside AnimatedDrawer's content lambda with the
 * current composer and zero flags.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import com.jalsavia.android.nekoanime.ui.util.callCompiled

class AnimatedDrawerContentLambda(
    val visible: Boolean,
    val drawerContent: Function2<Composer, Int, Unit>,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored; visible and drawerContent are passed back unchanged.
        callCompiled(composer) { AnimatedDrawer(
            visible,
            { drawerContent(currentComposer, 0) },
        ) }
    }
}
