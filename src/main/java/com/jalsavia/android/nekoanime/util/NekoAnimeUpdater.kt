package com.jalsavia.android.nekoanime.util

import android.content.Context
import okhttp3.OkHttpClient

class NekoAnimeUpdater(private val okHttpClient: OkHttpClient, private val context: Context)
