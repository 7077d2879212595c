/*
 * Registers the mine tab, watch history and followed anime destinations on the nav graph,
 * forwarding each screen's callbacks.
 */
package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavRoute

fun NavGraphBuilder.mineScreen(
    padding: PaddingValues,
    onDownloadClick: () -> Unit,
    onFollowedAnimeClick: () -> Unit,
    onHistoryClick: () -> Unit
) {
    // Variant 0 of SharedContentLambda calls MineScreen with these arguments in this order; the
    // double cast is needed because the Java class implements a raw Function4.
    @Suppress("UNCHECKED_CAST")
    composable<MineNavRoute>(
        content = SharedContentLambda(padding, onDownloadClick, onFollowedAnimeClick, onHistoryClick, 0)
            as Any as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    )
}

fun NavGraphBuilder.watchHistoryScreen(onAnimeClick: (AnimePlayNavRoute) -> Unit) {
    composable<WatchHistoryNavRoute> { WatchHistoryScreen(onAnimeClick) }
}

fun NavGraphBuilder.followedAnimeScreen(onAnimeClick: (Int) -> Unit) {
    composable<FollowedAnimeNavRoute> { FollowedAnimeScreen(onAnimeClick) }
}
