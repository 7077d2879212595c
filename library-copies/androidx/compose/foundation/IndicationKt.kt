package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Modifier

/**
 * CompositionLocal holding the default [Indication].
 */
public val LocalIndication: StaticProvidableCompositionLocal<Indication> =
    StaticProvidableCompositionLocal { DefaultDebugIndication() }

/**
 * Visualize the [interactionSource] on a component with a provided [Indication].
 *
 * @param interactionSource the interaction source this indication should visualize
 * @param indication the indication to be displayed; when null the modifier is returned unchanged.
 */
public fun Modifier.indication(
    interactionSource: MutableInteractionSourceImpl,
    indication: Indication?
): Modifier =
    if (indication == null) {
        this
    } else if (indication is DefaultDebugIndication) {
        // The default indication is attached as a plain modifier element. Any other indication
        // goes through composed, whose factory runs in composition at each place the modifier is
        // used.
        then(IndicationModifierElement(interactionSource, indication))
    } else {
        // Selector 0 picks the body that remembers an IndicationModifier for this indication and
        // source.
        Actual_jvmKt.composed(this, `IndicationKt$indication$2`(indication, 0, interactionSource))
    }
