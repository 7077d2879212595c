package com.jalsavia.android.nekoanime.ui.home

/** The "more" chip's click: passes the section's label to the head's callback. */
class AnimeGridHeadMoreClick(
    private val label: String,
    private val onClick: (Any?) -> Any?
) : () -> Unit {
    override fun invoke() {
        onClick(label)
    }
}
