/*
 * Argument-free routes for the followed anime and watch history screens.
 */
package com.jalsavia.android.nekoanime.ui.mine

import kotlinx.serialization.Serializable

@Serializable
data object FollowedAnimeNavRoute

@Serializable
data object WatchHistoryNavRoute
