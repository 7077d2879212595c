package com.jalsavia.android.nekoanime.data.network

import com.jalsavia.android.nekoanime.data.model.Anime
import org.mobilenativefoundation.store.store5.Fetcher

/** Fetches an anime by id from the site. */
class AnimeDataFetcher(service: RequestService) : Fetcher<Int, Anime> by Fetcher.of(fetch = { id -> service.getAnime(id) })
