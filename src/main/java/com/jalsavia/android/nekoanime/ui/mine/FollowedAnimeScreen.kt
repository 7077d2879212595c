/*
 * Shows the followed list from MineScreenViewModel in a scaffold: loading dots while the flow is
 * null, an empty message for an empty list, and otherwise one row per anime. Row taps report the
 * id through onAnimeClick. The text button unfollows through the view model, and the list then
 * updates from the flow.
 */
package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.component.NoResults

/** The followed anime, each opening the player and each with an action to stop following it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FollowedAnimeScreen(
    onAnimeClick: (Int) -> Unit,
    viewModel: MineScreenViewModel = hiltViewModel()
) {
    // collectAsState starts from followedAnime's null initial value; the view model keeps the
    // upstream alive for five seconds after the last collector leaves.
    val followed by viewModel.followedAnime.collectAsState()
    Scaffold(topBar = { TopAppBar(title = { Text("我的追番") }) }) { padding ->
        val list = followed
        val modifier = Modifier.padding(padding).fillMaxSize()
        when {
            list == null -> Box(modifier, contentAlignment = Alignment.Center) { LoadingDots() }
            list.isEmpty() -> NoResults(modifier, "这里什么都没有呢~")
            else -> LazyColumn(modifier) {
                // Keyed by id so a row keeps its identity when another is unfollowed; keys must be
                // unique, so a duplicate id in the list would throw.
                items(list, key = { it.id }) { anime ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onAnimeClick(anime.id) }.padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AsyncImage(
                            model = anime.imageUrl,
                            contentDescription = anime.name,
                            modifier = Modifier.size(48.dp, 64.dp).clip(RoundedCornerShape(6.dp)),
                            contentScale = ContentScale.Crop
                        )
                        // The weight takes the width left after the cover and button, keeping the
                        // button at the row's end.
                        Text(anime.name, Modifier.weight(1f))
                        // Only writes the change; the row goes away when the followed flow emits
                        // the new list.
                        TextButton(onClick = { viewModel.setFollowed(anime.id, false) }) { Text("取消追番") }
                    }
                }
            }
        }
    }
}
