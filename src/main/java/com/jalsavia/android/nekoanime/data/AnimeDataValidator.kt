package com.jalsavia.android.nekoanime.data

import com.jalsavia.android.nekoanime.data.model.Anime
import org.mobilenativefoundation.store.store5.Validator

/** A cached anime is used for a day after it was fetched; after that it is fetched again. */
class AnimeDataValidator : Validator<Anime> by Validator.by({ anime ->
    System.currentTimeMillis() - anime.lastUpdate.timeInMillis < 24 * 60 * 60 * 1000L
})
