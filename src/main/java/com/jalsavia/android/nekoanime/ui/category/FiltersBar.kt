/*
 * Builds the category filter bar from pieces that share one drawerState: a row of CategoryHead
 * items, an AnimatedDrawer holding OptionChip items for the open category, and a box that catches
 * taps. drawerState is read once per composition, so every head, chip and drawer branch checks
 * against the same open category. Choosing a chip goes through onFilter. CategoryHead and
 * OptionChip only draw what they are given and take their clicks from the modifier passed in.
 */
package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalsavia.android.nekoanime.R
import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import com.jalsavia.android.nekoanime.ui.theme.basicWhite
import com.jalsavia.android.nekoanime.ui.theme.neutral01
import com.jalsavia.android.nekoanime.ui.theme.pink50

/**
 * A head per category showing its chosen option; tapping a head opens (or closes) the drawer of
 * that category's options, drawerState holding the open one (null: closed). Choosing an option
 * other than the chosen one calls onFilter and closes the drawer; a tap outside closes it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FiltersBar(
    modifier: Modifier,
    filter: Map<AnimeCategory, Pair<String, String?>>,
    drawerState: MutableState<AnimeCategory?> = remember { mutableStateOf(null) },
    onFilter: (AnimeCategory, Pair<String, String?>) -> Unit
) {
    // The head clicks below compare against this value: tapping the open head closes the drawer,
    // and tapping any other head switches it to that category.
    val drawer = drawerState.value
    Column(modifier) {
        Row(
            Modifier.fillMaxWidth().height(36.dp).background(basicWhite),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CategoryEntries.entries.forEach { category ->
                val option = filter[category] ?: category.options.first()
                // A category with no entry in filter falls back to its first option. An option
                // whose second value is null counts as nothing chosen, so its head shows the
                // category's own label.
                CategoryHead(
                    Modifier.clickable { drawerState.value = if (drawer == category) null else category },
                    expand = drawer == category,
                    active = option.second != null,
                    category = category,
                    label = option.first
                )
            }
        }
        // AnimatedVisibility can still compose the content after drawer turns null, while the exit
        // slide runs. The inner check then draws nothing, and it also lets drawer be used as
        // non-null.
        AnimatedDrawer(drawer != null) {
            if (drawer != null) {
                // Built with onFilter and a close action that sets drawerState back to null.
                val onSelect = FilterSelectLambda(onFilter) { drawerState.value = null }
                FlowRow(
                    Modifier.fillMaxWidth().background(basicWhite).padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A chip is pink only when its whole pair equals the category's entry in
                    // filter. With no entry for that category, no chip is pink, even though the
                    // head shows the first option.
                    drawer.options.forEach { option ->
                        OptionChip(
                            Modifier.clickable(onClick = MainFilterDrawerLambda(filter, drawer, option, onSelect)),
                            option.first,
                            if (filter[drawer] == option) pink50 else Color.DarkGray
                        )
                    }
                }
            }
        }
        // This box exists only while a drawer is open, and it fills the space left in the column
        // below the heads and the drawer. Keying pointerInput on drawerState restarts the handler
        // if a different state object is passed.
        if (drawer != null) {
            Box(Modifier.fillMaxSize().pointerInput(drawerState) { detectDrawerTaps(drawerState) })
        }
    }
}

/** A category's head: its label, or the chosen option's when one is chosen (active). */
@Composable
fun CategoryHead(
    modifier: Modifier = Modifier,
    expand: Boolean,
    active: Boolean,
    category: AnimeCategory,
    label: String
) {
    // Pink when an option is chosen or the drawer is open, so an open head stands out even when
    // nothing is chosen.
    val color = if (active || expand) pink50 else Color.DarkGray
    Row(modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(if (active) label else category.label, color = color, style = MaterialTheme.typography.bodyMedium)
        // The arrow points down while this head's drawer is open and right otherwise.
        Icon(
            painterResource(if (expand) R.drawable.ic_arrow_down else R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color
        )
    }
}

/**
 * A pill-shaped text chip: RoundedCornerShape(50) rounds each corner by half the shorter side, so
 * the ends are semicircles. The caller supplies the colour and the click.
 */
@Composable
fun OptionChip(modifier: Modifier, text: String, fontColor: Color) {
    Text(
        text,
        modifier.background(neutral01, RoundedCornerShape(50)).padding(horizontal = 12.dp, vertical = 4.dp),
        color = fontColor,
        style = MaterialTheme.typography.bodySmall
    )
}

/** Slides drawerContent in from the left while visible, and out again. */
@Composable
fun AnimatedDrawer(visible: Boolean, drawerContent: @Composable () -> Unit) {
    AnimatedVisibility(
        visible,
        enter = slideInHorizontally(initialOffsetX = AnimatedDrawerEnterOffset),
        exit = slideOutHorizontally(targetOffsetX = AnimatedDrawerExitOffset)
    ) {
        drawerContent()
    }
}
