/*
 * Fixed opaque ARGB colours used by the theme and the screens.
 */
package com.jalsavia.android.nekoanime.ui.theme

import androidx.compose.ui.graphics.Color

val basicWhite = Color(0xFFFFFFFF)
val pink30 = Color(0xFF9C2456)
val pink50 = Color(0xFFE0477F)
val pink95 = Color(0xFFFFE9F0)
val neutral01 = Color(0xFFF1F1F1)
