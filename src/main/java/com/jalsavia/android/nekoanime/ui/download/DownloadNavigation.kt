/*
 * Adds the downloads screens to type-safe navigation. The list route takes no arguments, and the
 * downloaded-anime screen reads its animeId back from the back-stack entry.
 */
package com.jalsavia.android.nekoanime.ui.download

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import kotlinx.serialization.Serializable

@Serializable
data object MyDownloadsNavRoute

fun NavController.navigateToDownloadedAnime(route: DownloadedAnimeNavRoute) = navigate(route)

fun NavGraphBuilder.myDownloadsScreen(onAnimeClick: (DownloadedAnimeNavRoute) -> Unit) {
    composable<MyDownloadsNavRoute> { MyDownloadsScreen(onAnimeClick) }
}

fun NavGraphBuilder.downloadedAnimeScreen(onPlay: (animeId: Int, episode: Int) -> Unit) {
    // toRoute decodes the entry's arguments into the route object; only its animeId is passed on
    // to the screen.
    composable<DownloadedAnimeNavRoute> { DownloadedAnimeScreen(it.toRoute<DownloadedAnimeNavRoute>().animeId, onPlay) }
}
