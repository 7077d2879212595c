/*
 * Which theme the app uses; FOLLOW_SYSTEM is the stored default.
 */
package com.jalsavia.android.nekoanime.data.model

enum class ThemeConfig { FOLLOW_SYSTEM, LIGHT, DARK }
