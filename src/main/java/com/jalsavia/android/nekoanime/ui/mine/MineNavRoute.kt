/*
 * Serializable singleton with no fields, so its encoded form carries no arguments.
 */
package com.jalsavia.android.nekoanime.ui.mine

import kotlinx.serialization.Serializable

@Serializable
data object MineNavRoute
