/*
 * A serializable route for the search screen, plus a NavController shortcut that opens it.
 */
package com.jalsavia.android.nekoanime.ui.search

import androidx.navigation.NavController
import kotlinx.serialization.Serializable

@Serializable
data object SearchNavRoute

fun NavController.navigateToSearch() = navigate(SearchNavRoute)
