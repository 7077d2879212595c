package com.jalsavia.android.nekoanime.ui.player

// Forwards the clicked item, then runs the dispose effect.
class AnimePlayClickHandler<T : Any>(
    private val onDownloadedAnimeClick: (T) -> Unit,
    private val disposeEffect: () -> Unit,
) : (T) -> Unit {
    override fun invoke(item: T) {
        // If this callback throws, the dispose effect below never runs.
        onDownloadedAnimeClick(item)
        disposeEffect()
    }
}
