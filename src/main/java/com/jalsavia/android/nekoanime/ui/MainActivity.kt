package com.jalsavia.android.nekoanime.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalsavia.android.nekoanime.navigation.NekoAnimeNavHost
import com.jalsavia.android.nekoanime.ui.theme.NekoAnimeTheme
import com.jalsavia.android.nekoanime.util.NekoAnimeUpdater
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The one activity, written as Hilt generates its base: its component comes from Hilt's
 * ActivityComponentManager, it is injected once its context is available, and its view models come
 * from Hilt's factories.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    lateinit var nekoAnimeUpdater: NekoAnimeUpdater

    private val componentManager by lazy { ActivityComponentManager(this) }

    private val viewModel: MainActivityViewModel by viewModels()

    init {
        addOnContextAvailableListener {
            (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        }
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val themeConfig by viewModel.themeConfig.collectAsStateWithLifecycle()
            NekoAnimeTheme(themeConfig) {
                NekoAnimeNavHost()
            }
        }
    }
}
