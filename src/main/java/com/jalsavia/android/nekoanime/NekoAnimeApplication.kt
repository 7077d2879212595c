package com.jalsavia.android.nekoanime

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The application, written as Hilt generates its base: it holds the singleton component, built on
 * first use, and is injected by it when created.
 */
class NekoAnimeApplication : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager {
        DaggerNekoAnimeApplication_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        (generatedComponent() as NekoAnimeApplication_GeneratedInjector).injectNekoAnimeApplication(this)
        super.onCreate()
    }
}
