/*
 * Builds the app's navigation as two nested NavHosts. The outer host, driven by the caller's
 * controller, holds the tabbed start screen and the player, category, history, followed, search
 * and download routes. The tab screen owns a second controller for the home, schedule and mine
 * tabs under a bottom bar. Tab screens receive the outer controller, so opening an anime or a list
 * from a tab pushes onto the outer stack and covers the bar. Routes are serializable objects and
 * classes used as type-safe destinations.
 */
package com.jalsavia.android.nekoanime.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.jalsavia.android.nekoanime.R
import com.jalsavia.android.nekoanime.ui.category.CategoryNavRoute
import com.jalsavia.android.nekoanime.ui.category.CategoryScreen
import com.jalsavia.android.nekoanime.ui.download.MyDownloadsNavRoute
import com.jalsavia.android.nekoanime.ui.download.downloadedAnimeScreen
import com.jalsavia.android.nekoanime.ui.download.myDownloadsScreen
import com.jalsavia.android.nekoanime.ui.download.navigateToDownloadedAnime
import com.jalsavia.android.nekoanime.ui.home.HomeScreen
import com.jalsavia.android.nekoanime.ui.mine.FollowedAnimeNavRoute
import com.jalsavia.android.nekoanime.ui.mine.MineNavRoute
import com.jalsavia.android.nekoanime.ui.mine.WatchHistoryNavRoute
import com.jalsavia.android.nekoanime.ui.mine.followedAnimeScreen
import com.jalsavia.android.nekoanime.ui.mine.mineScreen
import com.jalsavia.android.nekoanime.ui.mine.watchHistoryScreen
import com.jalsavia.android.nekoanime.ui.player.animePlayScreen
import com.jalsavia.android.nekoanime.ui.player.navigateToAnimePlay
import com.jalsavia.android.nekoanime.ui.schedule.ScheduleScreen
import com.jalsavia.android.nekoanime.ui.search.SearchNavRoute
import com.jalsavia.android.nekoanime.ui.search.SearchScreen
import kotlin.reflect.KClass
import kotlinx.serialization.Serializable

/**
 * The outer destination that holds the bottom bar and the tabs' own NavHost.
 */
@Serializable
data object TopLevelNavRoute

@Serializable
data object HomeNavRoute

@Serializable
data object ScheduleNavRoute

/** The tabs of the bottom bar, each with its route. */
private enum class TopLevelDestination(val label: String, val route: Any, val routeClass: KClass<*>) {
    /**
     * routeClass must be the class of route, since the bar marks a tab selected by testing
     * hasRoute(routeClass).
     */
    HOME("首页", HomeNavRoute, HomeNavRoute::class),
    SCHEDULE("时间表", ScheduleNavRoute, ScheduleNavRoute::class),
    MINE("我的", MineNavRoute, MineNavRoute::class)
}

@Composable
fun NekoAnimeNavHost(navController: NavHostController = rememberNavController()) {
    val context = LocalContext.current
    NavHost(navController, startDestination = TopLevelNavRoute) {
        topLevelScreen(navController)
        // The player gets the context and a way to open an anime's downloads; its onBack just pops
        // the outer stack.
        animePlayScreen(context, navController::navigateToDownloadedAnime, onBack = { navController.popBackStack() })
        // toRoute rebuilds the CategoryNavRoute from the entry's arguments, so the screen receives
        // the type it was opened with.
        composable<CategoryNavRoute> { CategoryScreen(it.toRoute<CategoryNavRoute>().type, navController) }
        // A history entry reopens the player at its recorded episode, while a followed anime opens
        // through the one-argument form.
        watchHistoryScreen(onAnimeClick = { navController.navigateToAnimePlay(it.animeId, it.episode) })
        followedAnimeScreen(onAnimeClick = { navController.navigateToAnimePlay(it) })
        composable<SearchNavRoute> { SearchScreen({ navController.popBackStack() }, { navController.navigateToAnimePlay(it) }) }
        myDownloadsScreen(navController::navigateToDownloadedAnime)
        // A downloaded episode opens in the player with both its anime id and its episode number.
        downloadedAnimeScreen { animeId, episode -> navController.navigateToAnimePlay(animeId, episode) }
    }
}

/** The first screen: the tabs' own navigation under a bottom bar. */
fun NavGraphBuilder.topLevelScreen(navController: NavController) {
    composable<TopLevelNavRoute> {
        // Remembered inside this destination, so the tabs' back stack is separate from the outer
        // one and lasts as long as this entry's composition.
        val tabController = rememberNavController()
        // Read as state, so the bar recomposes and moves its selection whenever the tab changes.
        val current by tabController.currentBackStackEntryAsState()
        Scaffold(bottomBar = {
            NavigationBar {
                // The tabs appear in the enum's declaration order: home, schedule, mine.
                TopLevelDestination.entries.forEach { destination ->
                    NavigationBarItem(
                        selected = current?.destination?.hasRoute(destination.routeClass) == true,
                        onClick = {
                            tabController.navigate(destination.route) {
                                // Popping to the start tab keeps only home below the chosen tab,
                                // so Back returns to home and then leaves. saveState keeps the
                                // popped tab's state for restoreState to bring back.
                                popUpTo(tabController.graph.findStartDestination().id) { saveState = true }
                                // Choosing the tab already shown doesn't stack a second copy of
                                // it.
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { Icon(painterResource(R.drawable.ic_arrow_right), null) },
                        label = { Text(destination.label) }
                    )
                }
            }
        }) { padding ->
            TopLevelTabs(navController, tabController, padding)
        }
    }
}

@Composable
private fun TopLevelTabs(navController: NavController, tabController: NavHostController, padding: PaddingValues) {
    // Each tab screen gets the Scaffold padding so its content clears the bar, and the outer
    // navController for navigation that leaves the tabs.
    NavHost(tabController, startDestination = HomeNavRoute) {
        composable<HomeNavRoute> { HomeScreen(padding, navController) }
        composable<ScheduleNavRoute> { ScheduleScreen(padding, { navController.navigateToAnimePlay(it) }) }
        // These callbacks use the outer controller, so downloads, followed anime and history open
        // full screen above the bar.
        mineScreen(
            padding,
            onDownloadClick = { navController.navigate(MyDownloadsNavRoute) },
            onFollowedAnimeClick = { navController.navigate(FollowedAnimeNavRoute) },
            onHistoryClick = { navController.navigate(WatchHistoryNavRoute) }
        )
    }
}

/** A click callback for a route that needs none: it does nothing. */
val ignoreClick: (Any) -> Unit = {}
