package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun MineScreen(
    padding: PaddingValues,
    viewModel: MineScreenViewModel = hiltViewModel(),
    onDownloadClick: () -> Unit,
    onFollowedAnimeClick: () -> Unit,
    onHistoryClick: () -> Unit
) {
    Column(Modifier.padding(padding)) {
        MineEntry("我的下载", onDownloadClick)
        MineEntry("我的追番", onFollowedAnimeClick)
        MineEntry("观看历史", onHistoryClick)
    }
}

@Composable
private fun MineEntry(text: String, onClick: () -> Unit) {
    Text(
        text,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        style = MaterialTheme.typography.titleMedium
    )
}
