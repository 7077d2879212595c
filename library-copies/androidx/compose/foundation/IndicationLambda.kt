/*
 * Packs seven unrelated three-argument bodies into one Lambda class and picks one by the integer
 * id given at construction. The two captured fields are cast to whatever the chosen body needs.
 * The composable bodies (ids 0, 2, 4 and 5) take the composer as the second argument and read
 * remembered slots in a fixed order. The others measure a layout child, start a drag, apply a
 * typeface span or add a route argument. Modifier.indication builds the id 0 instance, with the
 * indication first and the interaction source last.
 */
package androidx.compose.foundation

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.`AnimationEndReason$EnumUnboxingLocalUtility`
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.gestures.`DragEvent$DragStarted`
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.`DragGestureNode$startListeningForEvents$1`
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.`SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1$1`
import androidx.compose.material3.IconKt
import androidx.compose.material3.`SliderKt$Slider$state$1$1`
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Applier
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.State
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.`ZIndexNode$measure$1`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.navigation.NavType
import androidx.navigation.`NavType$Companion$IntListType$1`
import coil.compose.`ContentPainterModifier$measure$1`
import com.jalsavia.android.nekoanime.R
import com.jalsavia.android.nekoanime.data.model.SearchRecord
import com.jalsavia.android.nekoanime.ui.home.`HomeScreenKt$AnimeGridHead$1$1$1`
import com.jalsavia.android.nekoanime.ui.schedule.ScheduleFilterType
import com.jalsavia.android.nekoanime.ui.schedule.ScheduleScreenKt
import com.jalsavia.android.nekoanime.ui.schedule.ScheduleViewModel
import com.jalsavia.android.nekoanime.ui.theme.ColorsKt
import dagger.hilt.EntryPoints
import kotlin.ExceptionsKt
import kotlin.UnsignedKt
import kotlin.jvm.internal.Lambda
import kotlin.math.MathKt
import kotlinx.coroutines.JobKt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.`EnumSerializer$descriptor$2`
import okhttp3.Dispatcher

/**
 * Three-argument lambda shared by several call sites; [`$r8$classId`] selects which body runs
 * and the two captured values are interpreted per body.
 */
public class `IndicationKt$indication$2`(
    @JvmField public val `$indication`: Any?,
    @JvmField public val `$r8$classId`: Int,
    @JvmField public val `$interactionSource`: Any?
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    /**
     * Runs the body chosen by the id. Every cast below assumes the caller built this instance with
     * captures and arguments of the types that body expects, or a ClassCastException is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (`$r8$classId`) {
            // Composed factory of Modifier.indication
            0 -> {
                // Id 0 is the composed factory of Modifier.indication. The indication's own
                // instance is remembered, and the IndicationModifier wrapping it is rebuilt only
                // when that instance changes.
                val composer = second as ComposerImpl
                composer.startReplaceGroup(-353972293)
                val instance = (`$indication` as Indication)
                    .rememberUpdatedInstance(`$interactionSource` as MutableInteractionSourceImpl, composer)
                // Each rememberedValue call reads the next slot in position order, so the order of
                // remember steps must stay the same across recompositions or slots get mixed up.
                val changed = composer.changed(instance)
                var remembered = composer.rememberedValue()
                if (changed || remembered === `Composer$Companion`.Empty) {
                    remembered = IndicationModifier(instance)
                    composer.updateRememberedValue(remembered)
                }
                val modifier = remembered as IndicationModifier
                // Ends the replace group opened at the top of this body, so the start and end
                // calls stay balanced.
                composer.end(false)
                modifier
            }
            // Measures the child; during lookahead the size is zero unless the predicate accepts the target state
            1 -> {
                // Id 1 measures one child; during lookahead the child may report no size at all.
                val scope = first as MeasureScope
                val placeable = (second as Measurable).measure_BRTryo0((third as Constraints).value)
                val size: Long
                if (scope.isLookingAhead) {
                    val target = (`$interactionSource` as Transition<Any?>).`targetState$delegate`.value
                    // The captured predicate is tested against the transition's target state. If
                    // it returns false, the lookahead size is forced to zero.
                    if (!((`$indication` as (Any?) -> Any?).invoke(target) as Boolean)) {
                        size = 0L
                    } else {
                        size = MathKt.IntSize(placeable.width, placeable.height)
                    }
                } else {
                    size = MathKt.IntSize(placeable.width, placeable.height)
                }
                // The size is packed with width in the high 32 bits and height in the low 32. For
                // example, IntSize(120, 40) unpacks to 120x40, and the zero value from a rejected
                // lookahead unpacks to 0x0.
                val width = (size shr 32).toInt()
                val height = (size and 0xffffffffL).toInt()
                val placement = `ContentPainterModifier$measure$1`(placeable, 1)
                // The reported size can differ from the placeable's, but the same placeable is
                // still handed to the placement block.
                scope.`layout$1`(width, height, emptyMap(), placement)
            }
            // Context menu column content
            2 -> {
                // Id 2 renders the context menu column. The third argument holds the change flags
                // from the caller.
                val composer = second as ComposerImpl
                // The body is skipped only when the flags show no changed input and the composer
                // allows skipping.
                if (((third as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var remembered = composer.rememberedValue()
                    // The scope is created once and reused across recompositions.
                    if (remembered === `Composer$Companion`.Empty) {
                        remembered = ContextMenuScope()
                        composer.updateRememberedValue(remembered)
                    }
                    val scope = remembered as ContextMenuScope
                    // Clearing the scope before calling the builder again keeps items from the
                    // previous pass from piling up.
                    scope.composables.clear()
                    (`$indication` as (Any?) -> Any?).invoke(scope)
                    scope.`Content$foundation_release`(`$interactionSource` as ContextMenuColors, composer, 0)
                }
                Unit
            }
            // Drag start: begins listening for events and sends the start offset
            3 -> {
                // Id 3 handles the start of a drag on a DragGestureNode. The arguments are the
                // current change, the previous change and the touch slop offset.
                val change = first as PointerInputChange
                val previous = second as PointerInputChange
                val slop = (third as Offset).packedValue
                val node = `$indication` as DragGestureNode
                // When canDrag rejects the change, nothing happens, not even velocity tracking.
                if (node.canDrag.invoke(change) as Boolean) {
                    if (!node.isListeningForEvents) {
                        // The channel is created lazily, with capacity Int.MAX_VALUE, the first
                        // time a drag starts.
                        if (node.channel == null) {
                            node.channel = UnsignedKt.`Channel$default`(Int.MAX_VALUE, 6, null)
                        }
                        // The flag is set before launching the listener so that later drag starts
                        // do not launch a second collector.
                        node.isListeningForEvents = true
                        JobKt.`launch$default`(
                            node.coroutineScope, null, null,
                            `DragGestureNode$startListeningForEvents$1`(node, null), 3
                        )
                    }
                    // The velocity tracker takes in the current change before the start event is
                    // sent.
                    EntryPoints.addPointerInputChange(`$interactionSource` as VelocityTracker, change)
                    // The start point is the previous position minus the slop. For example, a
                    // previous position of (50, 40) with a slop of (8, 0) gives (42, 40).
                    val startOffset = Offset.minus_MK_Hz9U(previous.position, slop)
                    val channel = node.channel
                    if (channel != null) {
                        // trySend does not suspend, and its result is ignored.
                        channel.trySend_JP2dKIU(`DragEvent$DragStarted`(startOffset))
                    }
                }
                Unit
            }
            // Press gesture modifier for a text field
            4 -> {
                // Id 4 builds the press and tap pointer modifier for a text field. The captured
                // values are the tap callback and the interaction source.
                val composer = second as ComposerImpl
                composer.startReplaceGroup(-102778667)
                var remembered = composer.rememberedValue()
                val empty = `Composer$Companion`.Empty
                if (remembered === empty) {
                    // The coroutine scope is tied to the composition and remembered through its
                    // canceller, so it lasts as long as this group.
                    val scope = AnchoredGroupPath.createCompositionCoroutineScope(composer)
                    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
                    composer.updateRememberedValue(canceller)
                    remembered = canceller
                }
                val coroutineScope = (remembered as CompositionScopedCoroutineScopeCanceller).coroutineScope
                var pressInteraction = composer.rememberedValue()
                if (pressInteraction === empty) {
                    // NeverEqualPolicy makes every write count as a change, even when the same
                    // value is written again.
                    pressInteraction = AnchoredGroupPath.mutableStateOf(null, NeverEqualPolicy.`INSTANCE$3`)
                    composer.updateRememberedValue(pressInteraction)
                }
                val pressState = pressInteraction as MutableState<Any?>
                // rememberUpdatedState lets the pointer block read the latest tap callback without
                // being rebuilt when only the callback changes.
                val onTapState = AnchoredGroupPath.rememberUpdatedState(`$indication` as (Any?) -> Any?, composer)
                val interactionSource = `$interactionSource` as MutableInteractionSourceImpl
                val changed = composer.changed(interactionSource)
                var disposeEffect = composer.rememberedValue()
                // The dispose effect is rebuilt from the press state and the source whenever the
                // interaction source changes.
                if (changed || disposeEffect === empty) {
                    disposeEffect = `Latch$await$2$2`(pressState, 23, interactionSource)
                    composer.updateRememberedValue(disposeEffect)
                }
                AnchoredGroupPath.DisposableEffect(interactionSource, disposeEffect as (Any?) -> Any?, composer)
                val companion = `Modifier$Companion`.`$$INSTANCE`
                // The pointer block is rebuilt when the scope, the source or the tap state
                // changes. The bitwise or evaluates all three changed calls, so each one records
                // its slot.
                val inputsChanged = composer.changedInstance(coroutineScope) or
                    composer.changed(interactionSource) or composer.changed(onTapState)
                var pointerBlock = composer.rememberedValue()
                if (inputsChanged || pointerBlock === empty) {
                    val block = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`(
                        coroutineScope, pressState, `$interactionSource` as MutableInteractionSourceImpl, onTapState, null
                    )
                    composer.updateRememberedValue(block)
                    pointerBlock = block
                }
                // pointerInput is keyed on the interaction source, so a new source restarts the
                // pointer handling.
                val modifier = SuspendingPointerInputFilterKt.pointerInput(
                    companion, interactionSource, pointerBlock as (Any?, Any?) -> Any?
                )
                composer.end(false)
                modifier
            }
            // Animated magnifier position
            5 -> {
                // Id 5 animates the magnifier position. The first capture supplies the target
                // offset, and the second turns a position provider into the final Modifier.
                val composer = second as ComposerImpl
                composer.startReplaceGroup(759876635)
                var remembered = composer.rememberedValue()
                val empty = `Composer$Companion`.Empty
                if (remembered === empty) {
                    // The derived state is remembered without a key, so it keeps the target lambda
                    // from the first composition.
                    remembered = AnchoredGroupPath.derivedStateOf(`$indication` as () -> Any?)
                    composer.updateRememberedValue(remembered)
                }
                val targetState = remembered as State<Any?>
                var rememberedAnimatable = composer.rememberedValue()
                if (rememberedAnimatable === empty) {
                    // The Animatable starts at the first target value and uses the selection
                    // offset threshold as its visibility threshold.
                    val packedValue = (targetState.value as Offset).packedValue
                    val offset = Offset(packedValue)
                    val threshold = SelectionMagnifierKt.OffsetDisplacementThreshold
                    val visibilityThreshold = Offset(threshold)
                    val converter = SelectionMagnifierKt.UnspecifiedSafeOffsetVectorConverter
                    rememberedAnimatable = Animatable(offset, converter, visibilityThreshold, 8)
                    composer.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as Animatable<Any?, Any?>
                val changedInstance = composer.changedInstance(animatable)
                var effect = composer.rememberedValue()
                if (changedInstance || effect === empty) {
                    effect = `SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1$1`(targetState, animatable, null)
                    composer.updateRememberedValue(effect)
                }
                // With Unit as its key, the effect is launched once and is not restarted on
                // recomposition.
                AnchoredGroupPath.LaunchedEffect(composer, Unit, effect as (Any?, Any?) -> Any?)
                val internalState = animatable.internalState
                val changed = composer.changed(internalState)
                var positionProvider = composer.rememberedValue()
                // The provider is rebuilt only when the Animatable's internal state object
                // changes.
                if (changed || positionProvider === empty) {
                    positionProvider = `SliderKt$Slider$state$1$1`(internalState, 5)
                    composer.updateRememberedValue(positionProvider)
                }
                val provider = positionProvider as () -> Any?
                val modifier = (`$interactionSource` as (Any?) -> Any?).invoke(provider) as Modifier
                composer.end(false)
                modifier
            }
            // Applies a resolved typeface span over [start, end)
            6 -> {
                // Id 6 sets a typeface span on the captured Spannable over the character range
                // from start to end.
                val style = first as SpanStyle
                val start = (second as Number).toInt()
                val end = (third as Number).toInt()
                val fontFamily = style.fontFamily
                val fontWeight = style.fontWeight
                // When a style field is null, a default is used: FontWeight.Normal for weight, 0
                // for font style and 1 for synthesis.
                val weight = if (fontWeight == null) FontWeight.Normal else fontWeight
                val fontStyle = style.fontStyle
                val fontStyleValue = if (fontStyle != null) fontStyle.value else 0
                val resolvedStyle = FontStyle(fontStyleValue)
                val fontSynthesis = style.fontSynthesis
                val fontSynthesisValue = if (fontSynthesis != null) fontSynthesis.value else 1
                val synthesis = FontSynthesis(fontSynthesisValue)
                // The captured four-argument resolver turns the family, weight, style and
                // synthesis into a Typeface.
                val typeface = (`$interactionSource` as (Any?, Any?, Any?, Any?) -> Any?)
                    .invoke(fontFamily, weight, resolvedStyle, synthesis) as Typeface
                val span = TypefaceSpan(0, typeface)
                // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                (`$indication` as Spannable).setSpan(span, start, end, 33)
                Unit
            }
            // Appends a route argument either as a path segment or as query parameters
            7 -> {
                // Id 7 adds one route argument, looked up by name in the captured map, to the
                // captured builder.
                val index = (first as Number).toInt()
                val argName = second as String
                val navType = third as NavType<*>
                // The argument must exist in the map, or the non-null assertion throws.
                val list = (`$indication` as Map<Any?, Any?>)[argName]!! as List<*>
                val builder = `$interactionSource` as Dispatcher
                // Code 1 is passed when the type is not the int list type and the serializer
                // element at this index is not optional; otherwise 2 is passed. The helper maps
                // that code to the ordinal tested below.
                val ordinal = `AnimationEndReason$EnumUnboxingLocalUtility`.ordinal(
                    if (navType !is `NavType$Companion$IntListType$1` &&
                        !(builder.executorServiceOrNull as KSerializer<*>).descriptor.isElementOptional(index)
                    ) 1 else 2
                )
                if (ordinal != 0) {
                    // Ordinal 1 adds each list value as a separate query parameter under the same
                    // name. Ordinals other than 0 and 1 add nothing.
                    if (ordinal == 1) {
                        for (value in list) {
                            builder.addQuery(argName, value as String)
                        }
                    }
                } else {
                    // Ordinal 0 needs exactly one value. An empty list or a list of two or more
                    // values throws IllegalArgumentException.
                    if (list.size != 1) {
                        throw IllegalArgumentException(
                            "Expected one value for argument " + argName + ", found " + list.size + "values instead."
                        )
                    }
                    val value = list.first() as String
                    // The single value is appended to runningAsyncCalls after a slash, as a path
                    // segment.
                    builder.runningAsyncCalls = (builder.runningAsyncCalls as String) + "/" + value
                }
                Unit
            }
        }
    }
}
