/*
 * Shows the watch history under a top bar whose clear action only sets a remembered dialog flag.
 * The body is built by WatchHistoryContentLambda from the screen's shape, the view model's history
 * state (cast to a map-typed MutableState), the view model itself, the click callback and that
 * flag, and it is invoked at once with the scaffold's padding. The dialog flag is shared: the top
 * bar sets it and the content receives it.
 */
package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalsavia.android.nekoanime.ui.category.WatchHistoryContentLambda
import com.jalsavia.android.nekoanime.ui.player.AnimePlayNavRoute

/** The watch history under a top bar whose action asks to clear it all. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WatchHistoryScreen(
    onAnimeClick: (AnimePlayNavRoute) -> Unit,
    viewModel: MineScreenViewModel = hiltViewModel()
) {
    // Only the top bar's action sets this to true here. The same state object goes to the content
    // lambda, so whatever it does with the flag is seen on the next recomposition.
    val showClearDialog = remember { mutableStateOf(false) }
    // Reading LocalConfiguration subscribes this composable, so a rotation recomposes it with
    // fresh sizes.
    val configuration = LocalConfiguration.current
    // Height over width, so portrait phones get 3 columns and landscape ones 6.
    val aspectRatio = configuration.screenHeightDp.toFloat() / configuration.screenWidthDp
    // This uses the smallest width, so the result does not change on rotation: a 411 dp wide phone
    // stays false in both orientations.
    val isTablet = configuration.smallestScreenWidthDp >= 600
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("观看历史") },
            actions = { TextButton(onClick = { showClearDialog.value = true }) { Text("清空") } }
        )
    }) { padding ->
        @Suppress("UNCHECKED_CAST")
        val history = viewModel.watchHistory as MutableState<Map<*, *>?>
        // The lambda is built and called right away with the scaffold's inner padding, the current
        // composer and zero for the changed flags.
        WatchHistoryContentLambda(isTablet, aspectRatio, history, viewModel, onAnimeClick, showClearDialog)(padding, currentComposer, 0)
    }
}
