/*
 * Lays out the mine tab as one column: three entries that only invoke callbacks, a theme entry
 * that cycles the setting, and three switch rows. Each switch row reads a MineScreenViewModel
 * StateFlow and writes back through its setter.
 */
package com.jalsavia.android.nekoanime.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import com.jalsavia.android.nekoanime.data.model.ThemeConfig.DARK
import com.jalsavia.android.nekoanime.data.model.ThemeConfig.FOLLOW_SYSTEM
import com.jalsavia.android.nekoanime.data.model.ThemeConfig.LIGHT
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
        val themeConfig by viewModel.themeConfig.collectAsState()
        // getValue throws for a config missing from this map, so each ThemeConfig entry needs a
        // label here; a tap moves to the next entry, wrapping after the last.
        MineEntry("主题：" + mapOf(FOLLOW_SYSTEM to "跟随系统", LIGHT to "浅色", DARK to "深色").getValue(themeConfig)) {
            viewModel.switchThemeConfig()
        }
        // Until the stored settings arrive, the three switches show the view model's initial
        // values: true, false and false.
        SettingSwitch("自动检查更新", viewModel.updateAutoCheck.collectAsState().value, viewModel::setUpdateAutoCheck)
        SettingSwitch("禁用横屏", viewModel.disableLandscapeMode.collectAsState().value, viewModel::setDisableLandscapeMode)
        SettingSwitch("竖屏全屏", viewModel.enablePortraitFullscreen.collectAsState().value, viewModel::setEnablePortraitFullscreen)
    }
}

@Composable
private fun SettingSwitch(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable on the whole row handles taps, passing the negated checked value to
    // onCheckedChange.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, onValueChange = onCheckedChange).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        // No callback here, so the switch is display-only and a tap is not handled twice.
        Switch(checked, onCheckedChange = null)
    }
}

@Composable
private fun MineEntry(text: String, onClick: () -> Unit) {
    // The padding comes after clickable, so the touch area includes it.
    Text(
        text,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        style = MaterialTheme.typography.titleMedium
    )
}
