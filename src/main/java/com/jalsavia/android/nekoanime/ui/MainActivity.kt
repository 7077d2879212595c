/*
 * Hosts the whole UI. setContent themes the navigation graph with the stored theme choice. At
 * first composition, if the stored setting allows, it checks for a newer release and offers it in
 * a dialog whose confirm button opens the release's link. The updater is injected when the context
 * becomes available, which is during super.onCreate and so before setContent. The view model
 * supplies the stored settings.
 */
package com.jalsavia.android.nekoanime.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalsavia.android.nekoanime.navigation.NekoAnimeNavHost
import com.jalsavia.android.nekoanime.ui.component.ConfirmationDialog
import com.jalsavia.android.nekoanime.ui.theme.NekoAnimeTheme
import com.jalsavia.android.nekoanime.util.NekoAnimeUpdater
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first

/**
 * The one activity, written as Hilt generates its base: its component comes from Hilt's
 * ActivityComponentManager, it is injected once its context is available, and its view models come
 * from Hilt's factories.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    /**
     * lateinit: set by the injector during super.onCreate; reading it before then throws.
     */
    lateinit var nekoAnimeUpdater: NekoAnimeUpdater

    /**
     * lazy, so the manager is built on first use rather than while the activity object is still
     * being constructed.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    private val viewModel: MainActivityViewModel by viewModels()

    init {
        addOnContextAvailableListener {
            (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        }
    }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * View models are created through Hilt's activity factory, which is given the default factory
     * as its delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val themeConfig by viewModel.themeConfig.collectAsStateWithLifecycle()
            // Remembered so an offered release survives recomposition; null means no dialog.
            var release by remember { mutableStateOf<NekoAnimeUpdater.Release?>(null) }
            // Keyed on Unit, so the check runs once when this content enters composition, reading
            // only the setting's current value.
            LaunchedEffect(Unit) {
                // A failed check at start is not the user's concern: the app goes on without it.
                if (viewModel.updateAutoCheck.first()) release = runCatching { nekoAnimeUpdater.checkForUpdate() }.getOrNull()
            }
            NekoAnimeTheme(themeConfig) {
                NekoAnimeNavHost()
                // Confirming or dismissing sets release back to null, which removes the dialog.
                release?.let {
                    ConfirmationDialog("发现新版本 ${it.version}，是否下载？", onConfirm = {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                        release = null
                    }, onDismiss = { release = null })
                }
            }
        }
    }
}
