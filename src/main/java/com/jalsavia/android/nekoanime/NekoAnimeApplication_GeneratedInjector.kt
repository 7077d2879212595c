/*
 * The hook through which the singleton component injects NekoAnimeApplication when it is created.
 */
package com.jalsavia.android.nekoanime

interface NekoAnimeApplication_GeneratedInjector {
    fun injectNekoAnimeApplication(nekoAnimeApplication: NekoAnimeApplication)
}
