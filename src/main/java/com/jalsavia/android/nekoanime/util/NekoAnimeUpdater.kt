package com.jalsavia.android.nekoanime.util

import android.content.Context
import com.jalsavia.android.nekoanime.data.network.RequestService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/** Asks the site for the latest release and tells whether it is newer than the installed app. */
class NekoAnimeUpdater(private val okHttpClient: OkHttpClient, private val context: Context) {
    @Serializable
    data class Release(val version: String, val url: String)

    /** The latest release if it is newer than this app's version, else null. */
    suspend fun checkForUpdate(): Release? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(RequestService.SITE_URL + "api/release").build()
        val release = okHttpClient.newCall(request).execute().use {
            Json { ignoreUnknownKeys = true }.decodeFromString<Release>(it.body!!.string())
        }
        val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        release.takeIf { isNewer(it.version, current) }
    }

    private fun isNewer(version: String, current: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = current.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }
}
