/*
 * Adds the player destination to the navigation graph and a NavController shortcut that navigates
 * to it by anime id and optional episode.
 */
package com.jalsavia.android.nekoanime.ui.player

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.jalsavia.android.nekoanime.ui.download.DownloadedAnimeNavRoute
import com.jalsavia.android.nekoanime.ui.mine.SharedContentLambda

/**
 * Leaving out the episode puts null in the route.
 */
fun NavController.navigateToAnimePlay(animeId: Int, episode: Int? = null) = navigate(AnimePlayNavRoute(animeId, episode))

/**
 * The destination's content is a SharedContentLambda built from the context, the downloaded-anime
 * callback and onBack.
 */
fun NavGraphBuilder.animePlayScreen(
    context: Context,
    onDownloadedAnimeClick: (DownloadedAnimeNavRoute) -> Unit,
    onBack: () -> Unit
) {
    // The content is cast through Any, so the compiler accepts it as the destination's composable
    // content type.
    @Suppress("UNCHECKED_CAST")
    composable<AnimePlayNavRoute>(
        content = SharedContentLambda(context, onDownloadedAnimeClick as (Any) -> Unit, onBack)
            as Any as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    )
}
