/*
 * Lays out the search screen: a back button, a query field and a search button, then one content
 * area. Which content appears depends on view model state: loading dots while a search runs,
 * history chips before any results exist, an empty notice, or a grid of anime cards. The field,
 * the keyboard's search key and the chips all call the view model's search, which stores the query
 * and queues the word. Clearing the field sets results back to null, so the chips return.
 */
package com.jalsavia.android.nekoanime.ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalsavia.android.nekoanime.ui.component.LoadingDots
import com.jalsavia.android.nekoanime.ui.component.NoResults
import com.jalsavia.android.nekoanime.ui.home.AnimeCard

/** The search screen: a search field, then the history chips until a search shows its matches. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchScreen(onBack: () -> Unit, onAnimeClick: (Int) -> Unit, viewModel: SearchViewModel = hiltViewModel()) {
    // Kept as a State rather than read with by, so the history list is read only inside the chips
    // body.
    val records = viewModel.searchRecords.collectAsStateWithLifecycle()
    val results = viewModel.results
    Column(Modifier.fillMaxSize().safeDrawingPadding().padding(horizontal = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
            OutlinedTextField(
                viewModel.query, viewModel::onQueryChange, Modifier.weight(1f),
                placeholder = { Text("番剧名") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.search(viewModel.query) })
            )
            TextButton(onClick = { viewModel.search(viewModel.query) }) { Text("搜索") }
        }
        val content = Modifier.fillMaxSize().padding(8.dp)
        // The order matters: searching is checked first, so the dots replace earlier results while
        // a new search runs.
        when {
            viewModel.searching -> Box(content, Alignment.Center) { LoadingDots() }
            results == null -> FlowRow(content, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A chip tap calls search with the record's word, which also copies that word into
                // the field.
                SearchHistoryChipsLambda(viewModel::search, records)(this, currentComposer, 0)
            }
            results.isEmpty() -> NoResults(content)
            else -> LazyVerticalGrid(
                GridCells.Adaptive(100.dp), content,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each card's click passes its anime's id on to onAnimeClick.
                items(results) { anime -> AnimeCard(anime) { onAnimeClick(it.id) } }
            }
        }
    }
}
