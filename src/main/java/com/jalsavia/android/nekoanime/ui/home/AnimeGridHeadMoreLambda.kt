/*
 * Draws the "more" chip by driving the composer directly. It first runs a skip check, then
 * remembers two values, each in its own replace group. It then emits one row layout node, sets the
 * node's measure policy, locals, key hash and modifier, and composes the label text and arrow icon
 * inside it before closing the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package com.jalsavia.android.nekoanime.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.jalsavia.android.nekoanime.R
import com.jalsavia.android.nekoanime.ui.theme.neutral01
import com.jalsavia.android.nekoanime.ui.util.callCompiled

/**
 * The "more" chip of an anime grid head: the section's label and a right arrow in a round chip; a
 * tap passes the label to [onMoreClick] (a `(String) -> Unit`). Entered as a row's content with the
 * caller's composer.
 */
class AnimeGridHeadMoreLambda(
    private val onMoreClick: Any?,
    private val sectionLabel: Any?
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Receiver, composer and flags arrive untyped and are cast here; the receiver is not used.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val composer = composerArg as Composer
        val changedFlags = (flagsArg as Number).toInt()
        // Skip test with mask 0x51: bit 4 set, and bits 0 and 6 clear.
        if ((changedFlags and 0x51) == 16 && composer.skipping) {
            // Example: flags 16 give 16 and 0x51 = 16, so a skipping composer keeps the previous
            // output; flags 17 give 17, so the chip is drawn again.
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier
            val background = companion.background(
                neutral01, CircleShape
            )
            // Composer.Empty marks a slot never written, so a new interaction source is made only
            // on the first pass and then reused.
            composer.startReplaceGroup(330224095)
            val remembered = composer.rememberedValue()
            val empty = Composer.Empty
            val interactionSource = (if (remembered === empty)
                MutableInteractionSource().also { composer.updateRememberedValue(it) } else remembered) as MutableInteractionSource
            composer.endReplaceGroup()
            val role = Role.Button
            // The click handler is cached in a second group and rebuilt only when onMoreClick or
            // the label changed, or on the first pass, so clickable keeps getting the same object.
            composer.startReplaceGroup(330230413)
            val onClick = onMoreClick as (Any?) -> Any?
            val changed = composer.changed(onClick)
            val label = sectionLabel as String
            // Boolean or is not short-circuit, so both changed calls always run and each keeps its
            // slot in the same order.
            val inputsChanged = changed or composer.changed(label)
            var clickHandler = composer.rememberedValue()
            if (inputsChanged || clickHandler === empty) {
                clickHandler = AnimeGridHeadMoreClick(label, onClick)
                composer.updateRememberedValue(clickHandler)
            }
            val handler = clickHandler as () -> Unit
            composer.endReplaceGroup()
            // indication = null means a tap shows no ripple; Role.Button marks the chip as a
            // button for accessibility.
            val clickable = background.clickable(
                interactionSource = interactionSource, indication = null, role = role, onClick = handler
            )
            val vertical = 5f
            // Padding comes after background and clickable, so the round background and the tap
            // area both cover it.
            val padded = clickable.padding(start = 8.dp, top = vertical.dp, end = 4.dp, bottom = vertical.dp)
            val rowPolicy = RowMeasurePolicy(
                Arrangement.Start, Alignment.CenterVertically
            )
            // The key hash, locals and materialized modifier are read before the node starts, for
            // this position in the composition.
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(padded)
            val constructor = ComposeUiNode.Constructor
            // A composer whose applier is not an Applier fails here, before any node is made.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
                throw NullPointerException()
            }
            // A new node is created only while inserting; otherwise the existing one is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Updater.set applies a value only when inserting or when it differs from the stored
            // one.
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash follows the same rule by hand: it is stored and applied only when
            // inserting or changed.
            if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                composer.updateRememberedValue(compoundKeyHash); composer.apply(compoundKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // labelSmall comes from the typography currently provided through LocalTypography.
            val labelSmall = (composer.consume(LocalTypography) as Typography).labelSmall
            // Text and then Icon are composed before endNode, so they become the row's children,
            // label first.
            callCompiled(composer) { Text(
                sectionLabel as String,
                style = labelSmall
            ) }
            // The arrow icon is 12 dp square and has the content description "more".
            val iconModifier = companion.size(12.dp)
            callCompiled(composer) { Icon(
                painterResource(R.drawable.ic_arrow_right), "more",
                iconModifier
            ) }
            // endNode closes the node group opened by startReusableNode.
            composer.endNode()
        }
        // Both branches end here, returning Unit as the Any? result.
        return Unit
    }
}
