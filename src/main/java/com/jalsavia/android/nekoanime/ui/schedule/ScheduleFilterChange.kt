package com.jalsavia.android.nekoanime.ui.schedule

import androidx.compose.runtime.MutableState

/** A choice in the schedule's filter menu: sets the view model's filter type and closes the menu. */
class ScheduleFilterChange(
    private val viewModel: ScheduleViewModel,
    private val menuState: MutableState<Any?>
) : (ScheduleFilterType) -> Unit {
    override fun invoke(type: ScheduleFilterType) {
        viewModel.filterType = type
        menuState.value = false
    }
}
