/*
 * Exposes the user's settings to the main activity: the auto-update-check value passed through as
 * the repository gives it, and the theme as a state that starts at FOLLOW_SYSTEM and is collected
 * eagerly.
 */
package com.jalsavia.android.nekoanime.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.model.ThemeConfig
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class MainActivityViewModel(userDataRepository: UserDataRepository) : ViewModel() {
    val updateAutoCheck = userDataRepository.updateAutoCheck

    val themeConfig = userDataRepository.themeConfig
        .stateIn(viewModelScope, SharingStarted.Eagerly, ThemeConfig.FOLLOW_SYSTEM)
}
