package com.jalsavia.android.nekoanime.ui.player

import androidx.navigation.NavController

fun NavController.navigateToAnimePlay(animeId: Int, episode: Int? = null) = navigate(AnimePlayNavRoute(animeId, episode))
