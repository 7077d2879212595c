package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.runtime.MutableState

/** The clear-history dialog's confirm: clears all watch records and closes the dialog. */
class ClearWatchHistory(
    private val viewModel: MineScreenViewModel,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.clearWatchRecords()
        showDialog.value = false
    }
}

/** A dialog's dismiss: closes it. */
class CloseDialog(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
