package com.jalsavia.android.nekoanime.data

import android.content.Context
import okhttp3.OkHttpClient

class AnimeDownloadHelper(
    private val context: Context,
    private val animeRepository: AnimeRepository,
    private val okHttpClient: OkHttpClient
)
