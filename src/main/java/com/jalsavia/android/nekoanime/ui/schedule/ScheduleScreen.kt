/*
 * Lists the week's anime by weekday under a menu that switches between all anime and followed
 * ones. The screen collects the view model's schedule flow, showing loading dots while it is null
 * and otherwise one section per weekday. The menu's open flag is a MutableState<Any?> that the
 * screen and ScheduleFilterMenuLambda share: the header row sets it to true, while a dismiss or a
 * choice (through ScheduleFilterChange) sets it to false. Choosing a filter writes
 * viewModel.filterType, and the view model then recombines the schedule.
 */
@file:Suppress("UNCHECKED_CAST")

package com.jalsavia.android.nekoanime.ui.schedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalsavia.android.nekoanime.R
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.theme.pink50
import com.jalsavia.android.nekoanime.ui.util.callCompiled

/**
 * Position i in this list is schedule key i + 1, matching the view model's 1 to 7 weekday keys.
 */
private val weekdays = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

/** The schedule tab: the week's days, each with its anime, as the filter menu at the top chooses. */
@Composable
fun ScheduleScreen(padding: PaddingValues, onAnimeClick: (Int) -> Unit, viewModel: ScheduleViewModel = hiltViewModel()) {
    val schedule by viewModel.schedule.collectAsStateWithLifecycle()
    // Typed Any? because ScheduleFilterMenuLambda and ScheduleFilterChange take it as
    // MutableState<Any?>; it holds only true or false here.
    val menuState = remember { mutableStateOf<Any?>(false) }
    Column(Modifier.fillMaxSize().padding(padding)) {
        Box(Modifier.align(Alignment.End).padding(16.dp, 8.dp)) {
            Row(Modifier.clickable { menuState.value = true }, verticalAlignment = Alignment.CenterVertically) {
                Text(viewModel.filterType.label, style = MaterialTheme.typography.labelLarge)
                Icon(painterResource(R.drawable.ic_arrow_down), null)
            }
            // Compared with == true, since the state's type does not make it a Boolean.
            DropdownMenu(expanded = menuState.value == true, onDismissRequest = { menuState.value = false }) {
                // The menu's column scope goes in as the receiver, which the body never reads,
                // along with the current composer and flags 0.
                ScheduleFilterMenuLambda(viewModel, menuState)(this, currentComposer, 0)
            }
        }
        val week = schedule
        if (week == null) {
            Box(Modifier.fillMaxSize(), Alignment.Center) { LoadingDots() }
        } else Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            weekdays.forEachIndexed { index, day ->
                Text(day, Modifier.padding(top = 12.dp, bottom = 4.dp), pink50, style = MaterialTheme.typography.titleSmall)
                // A missing weekday key shows the same placeholder text as an empty list; e.g.
                // index 6 reads key 7, and when the followed filter leaves nothing there, only the
                // placeholder appears.
                val animes = week[index + 1].orEmpty()
                if (animes.isEmpty()) Text("暂无", style = MaterialTheme.typography.bodySmall)
                animes.forEach { anime ->
                    Row(Modifier.fillMaxWidth().clickable { onAnimeClick(anime.id) }.padding(vertical = 6.dp)) {
                        Text(anime.name, Modifier.weight(1f))
                        Text("第${anime.latestEpisode}集", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

/** The filter menu's choices; the current one is highlighted. */
@Composable
private fun FilterMenu(modifier: Modifier = Modifier, filterType: ScheduleFilterType, onFilterChange: (ScheduleFilterType) -> Unit) {
    Column(modifier) {
        // Entries follow declaration order, so ALL is listed above FOLLOWED.
        ScheduleFilterType.entries.forEach { type ->
            DropdownMenuItem(
                text = { Text(type.label, color = if (type == filterType) pink50 else Color.Unspecified) },
                onClick = { onFilterChange(type) }
            )
        }
    }
}

/**
 * The filter menu's content: the [FilterMenu] for the view model's filter type; a choice sets it
 * and closes the menu (menuState). Entered as the dropdown menu's content with the caller's
 * composer.
 */
class ScheduleFilterMenuLambda(
    private val scheduleViewModel: Any?,
    private val expandedState: Any?
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Each argument is cast without a check, so arguments of the wrong type throw
     * ClassCastException.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        // This body has no skip test; the flags argument is not read.
        val composer = composerArg as Composer
        val viewModel = scheduleViewModel as ScheduleViewModel
        // Reading the filter type here subscribes this body to changes of that state.
        val filterType = viewModel.filterType
        val menuState = expandedState as MutableState<Any?>
        // callCompiled passes changed flag 1, so FilterMenu runs in full each time this body runs.
        callCompiled(composer) { FilterMenu(
            filterType = filterType, onFilterChange = ScheduleFilterChange(viewModel, menuState)
        ) }
        return Unit
    }
}
