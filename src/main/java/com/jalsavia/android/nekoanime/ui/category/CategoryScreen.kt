package com.jalsavia.android.nekoanime.ui.category

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.ui.player.navigateToAnimePlay

/**
 * The anime of the site, filtered by the bar's options (TYPE starting at [type]), in a grid that
 * loads more as it reaches its end; tapping an anime opens the player.
 */
@Composable
fun CategoryScreen(type: String?, navController: NavController) {
    val viewModel = hiltViewModel<CategoryViewModel, CategoryViewModel.Factory>(creationCallback = { it.create(type) })
    val configuration = LocalConfiguration.current
    val isTablet = configuration.smallestScreenWidthDp >= 600
    // Height over width: below 0.56 the screen is a wide landscape one
    val aspectRatio = configuration.screenHeightDp.toFloat() / configuration.screenWidthDp
    val lazyGridState = rememberLazyGridState()
    val onAnimeClick = remember(navController) { { anime: Anime -> navController.navigateToAnimePlay(anime.id) } }
    val shouldShowLoadingDots = remember(viewModel) { derivedStateOf { viewModel.hasMore } }
    Scaffold { padding ->
        CategoryContentLambda(viewModel, isTablet, aspectRatio, lazyGridState, onAnimeClick, shouldShowLoadingDots)(
            padding, currentComposer, 0
        )
    }
}
