/*
 * Builds the home tab from two HomeViewModel flows collected with the lifecycle: the site
 * sections, null until loaded, and the followed anime, empty at first. Below a pill that opens
 * search, one of three states shows: loading dots, a no-results view, or one adaptive grid whose
 * head rows span the full width. Cards open the player by anime id, and heads open the category
 * screen by label.
 */
package com.jalsavia.android.nekoanime.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.ui.category.navigateToCategory
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.component.NoResults
import com.jalsavia.android.nekoanime.ui.player.navigateToAnimePlay
import com.jalsavia.android.nekoanime.ui.search.navigateToSearch
import com.jalsavia.android.nekoanime.ui.theme.neutral01

/**
 * The home tab: a way to the search screen, then the followed anime (when any) and the site's
 * sections, each under a head whose chip opens the category screen for that section.
 */
@Composable
fun HomeScreen(padding: PaddingValues, navController: NavController, viewModel: HomeViewModel = hiltViewModel()) {
    val sections by viewModel.sections.collectAsStateWithLifecycle()
    val followed by viewModel.followed.collectAsStateWithLifecycle()
    // One lambda shared by every card, opening the player with only the anime's id.
    val onAnimeClick = { anime: Anime -> navController.navigateToAnimePlay(anime.id) }
    Column(Modifier.fillMaxSize().padding(padding)) {
        // The outer padding sits outside the clip and click, so the pill and its ripple cover only
        // the inner area; the 12 by 8 dp padding keeps the icon and text inside the pill.
        Row(
            Modifier.padding(16.dp, 8.dp).fillMaxWidth().clip(CircleShape).background(neutral01)
                .clickable { navController.navigateToSearch() }.padding(12.dp, 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.Search, null)
            Text("搜索", Modifier.padding(start = 8.dp))
        }
        // A local copy, because a delegated property cannot be smart cast; the branches below rely
        // on loaded being non-null after the first check.
        val loaded = sections
        when {
            loaded == null -> Box(Modifier.fillMaxSize(), Alignment.Center) { LoadingDots() }
            // The empty view shows only when both lists are empty; with no sections but some
            // followed anime, the grid still shows and holds just the followed block.
            loaded.isEmpty() && followed.isEmpty() -> NoResults(Modifier.fillMaxSize())
            else -> LazyVerticalGrid(
                GridCells.Adaptive(100.dp),
                contentPadding = PaddingValues(16.dp, 0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Columns come from GridCells.Adaptive(100.dp): as many as fit at 100 dp or more
                // with 8 dp gaps. For example, a 360 dp screen leaves 328 dp after the 16 dp side
                // padding, giving (328 + 8) / 108 = 3 columns.
                if (followed.isNotEmpty()) {
                    // maxLineSpan makes the title take a whole row whatever the column count.
                    item(span = { GridItemSpan(maxLineSpan) }) { Text("我的追番", style = MaterialTheme.typography.titleSmall) }
                    items(followed) { AnimeCard(it, onAnimeClick) }
                }
                loaded.forEach { section ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // The chip hands back the section label, which is what the category route
                        // receives.
                        AnimeGridHead(label = section.label, onClick = { navController.navigateToCategory(it) })
                    }
                    items(section.animes) { AnimeCard(it, onAnimeClick) }
                }
            }
        }
    }
}

/** A section's head: the "more" chip with the section's label; a tap passes the label to [onClick]. */
@Composable
fun AnimeGridHead(modifier: Modifier = Modifier, label: String, onClick: (String) -> Unit) {
    Row(modifier.fillMaxWidth().padding(top = 8.dp)) {
        AnimeGridHeadMoreLambda(onClick, label)(this, currentComposer, 0)
    }
}

/** A grid cell: the anime's cover and name; a tap passes the anime to [onClick]. */
@Composable
fun AnimeCard(anime: Anime, onClick: (Anime) -> Unit) {
    Column(Modifier.clickable { onClick(anime) }) {
        // 3 / 4f is width over height, so a 100 dp wide cell gets a cover about 133 dp tall,
        // cropped to fill it.
        AsyncImage(
            model = anime.imageUrl,
            contentDescription = anime.name,
            modifier = Modifier.fillMaxWidth().aspectRatio(3 / 4f).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        Text(anime.name, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
