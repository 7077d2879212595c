package com.jalsavia.android.nekoanime.ui.download

import androidx.navigation.NavController
import kotlinx.serialization.Serializable

@Serializable
data object MyDownloadsNavRoute

fun NavController.navigateToDownloadedAnime(route: DownloadedAnimeNavRoute) = navigate(route)
