/*
 * Wraps content in MaterialTheme, picking the dark or light scheme from the user's ThemeConfig,
 * with FOLLOW_SYSTEM asking the system. Both schemes set pink50 as primary and keep the Material
 * defaults for every other colour.
 */
package com.jalsavia.android.nekoanime.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.jalsavia.android.nekoanime.data.model.ThemeConfig

@Composable
fun NekoAnimeTheme(themeConfig: ThemeConfig, content: @Composable () -> Unit) {
    val dark = when (themeConfig) {
        ThemeConfig.FOLLOW_SYSTEM -> isSystemInDarkTheme()
        ThemeConfig.LIGHT -> false
        ThemeConfig.DARK -> true
    }
    MaterialTheme(
        colorScheme = if (dark) darkColorScheme(primary = pink50) else lightColorScheme(primary = pink50),
        content = content
    )
}
