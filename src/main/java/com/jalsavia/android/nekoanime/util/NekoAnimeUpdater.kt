package com.jalsavia.android.nekoanime.util

import android.content.Context
import com.jalsavia.android.nekoanime.data.network.RequestService
import kotlinx.serialization.Serializable
import okhttp3.OkHttpClient

/** Asks the site for the latest release and tells whether it is newer than the installed app. */
class NekoAnimeUpdater(private val okHttpClient: OkHttpClient, private val context: Context) {
    @Serializable
    data class Release(val version: String, val url: String)

    /** The latest release if it is newer than this app's version, else null. */
    suspend fun checkForUpdate(): Release? {
        val release = RequestService(okHttpClient).getRelease()
        val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        return release.takeIf { isNewer(it.version, current) }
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
