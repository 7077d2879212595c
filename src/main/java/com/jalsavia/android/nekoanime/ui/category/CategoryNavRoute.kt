package com.jalsavia.android.nekoanime.ui.category

import androidx.navigation.NavController
import kotlinx.serialization.Serializable

/** The category screen, opened with the type filter already set to [type] (null: all). */
@Serializable
data class CategoryNavRoute(val type: String? = null)

fun NavController.navigateToCategory(type: String?) = navigate(CategoryNavRoute(type))
