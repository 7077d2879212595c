/*
 * Draws the search-history chips by driving the Compose runtime directly instead of through a Box
 * call. For each record, newest first, it remembers an interaction source and a click handler in
 * their own replace groups, then emits a centred box node with a clipped, tinted, clickable
 * modifier and a Text child. The composer is shared with the FlowRow that calls it, so the groups
 * and nodes opened here become that row's children. A chip tap runs SearchRecordClick, which
 * passes the record's word to the callback, and SearchScreen supplies the view model's search as
 * that callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package com.jalsavia.android.nekoanime.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.jalsavia.android.nekoanime.data.model.SearchRecord
import com.jalsavia.android.nekoanime.ui.theme.pink95
import com.jalsavia.android.nekoanime.ui.util.callCompiled

/**
 * The search-history chips: one round chip per record of [historyState] (a
 * `State<List<SearchRecord>>`, oldest first), newest first; a tap passes the record's word to
 * [onRecordClick]. Entered as a flow row's content with the caller's composer.
 */
class SearchHistoryChipsLambda(
    private val onRecordClick: Any?,
    private val historyState: Any?
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val composer = composerArg as Composer
        val changedFlags = (flagsArg as Number).toInt()
        // Skipping needs the flags masked by 0x51 to equal exactly 16 and the composer to allow
        // skipping; SearchScreen passes 0, so its call always runs the body.
        if ((changedFlags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // reversed returns a new list, so the chips run in the reverse of the stored
            // order. An empty list emits no chips.
            for (record in ((historyState as State<Any?>).value as List<SearchRecord>).reversed()) {
                val modifier = Modifier
                    .padding(bottom = 8.dp)
                    .clip(CircleShape)
                    .background(pink95.copy(alpha = 0.6f), RectangleShape)
                    .padding(horizontal = 10.dp, vertical = 6.dp)
                // These groups are opened once per record inside the loop, so each chip's
                // remembered source and handler are matched by position.
                composer.startReplaceGroup(487658645)
                // A fresh chip position finds Composer.Empty and stores a new source; on later
                // passes the same source comes back for that position.
                var remembered = composer.rememberedValue()
                val empty = Composer.Empty
                if (remembered === empty) {
                    remembered = MutableInteractionSource().also { composer.updateRememberedValue(it) }
                }
                val interactionSource = remembered as MutableInteractionSource
                composer.endReplaceGroup()
                val role = Role.Button
                composer.startReplaceGroup(487664973)
                // The handler is rebuilt only when the callback or the record differs from the
                // last pass at this position; otherwise the stored one is reused.
                val onClick = onRecordClick as (Any?) -> Any?
                val inputsChanged = composer.changed(onClick) or composer.changed(record)
                var clickHandler = composer.rememberedValue()
                if (inputsChanged || clickHandler === empty) {
                    clickHandler = SearchRecordClick(onClick, record)
                    composer.updateRememberedValue(clickHandler)
                }
                val handler = clickHandler as () -> Unit
                composer.endReplaceGroup()
                // With a null indication, pressing a chip shows no ripple or highlight.
                val clickable = modifier.clickable(
                    interactionSource = interactionSource, indication = null, role = role, onClick = handler
                )
                // Each chip is a centred box node wrapping its label text.
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                // Resolves the modifier chain against this position's composition locals before it
                // is set on the node.
                val materialized = composer.materialize(clickable)
                val constructor = ComposeUiNode.Constructor
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // A new position creates a layout node; an existing one is reused and only has its
                // properties updated below.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is applied again only on insertion or when it differs from the
                // stored one.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    composer.updateRememberedValue(compoundKeyHash); composer.apply(compoundKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // Reads the typography that the surrounding MaterialTheme provides, so the chip
                // text follows the theme.
                val bodySmall = (composer.consume(LocalTypography) as Typography).bodySmall
                callCompiled(composer) { Text(
                    record.value,
                    style = bodySmall
                ) }
                // Closes the box node, so the next chip becomes a sibling within the flow row
                // rather than a child.
                composer.endNode()
            }
        }
        return Unit
    }
}
