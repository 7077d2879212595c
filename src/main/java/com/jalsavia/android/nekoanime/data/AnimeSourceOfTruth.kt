package com.jalsavia.android.nekoanime.data

import com.jalsavia.android.nekoanime.data.db.dao.AnimeDao_Impl
import com.jalsavia.android.nekoanime.data.model.Anime
import com.jalsavia.android.nekoanime.data.model.asAnime
import com.jalsavia.android.nekoanime.data.model.asAnimeEntity
import org.mobilenativefoundation.store.store5.SourceOfTruth

/** The Room cache of fetched anime, keyed by id. */
class AnimeSourceOfTruth(animeDao: AnimeDao_Impl) : SourceOfTruth<Int, Anime, Anime> by SourceOfTruth.of(
    nonFlowReader = { id -> animeDao.findById(id)?.asAnime() },
    writer = { _, anime -> animeDao.insert(anime.asAnimeEntity()) },
    delete = { id -> animeDao.delete(id) },
    deleteAll = { animeDao.deleteAll() }
)
