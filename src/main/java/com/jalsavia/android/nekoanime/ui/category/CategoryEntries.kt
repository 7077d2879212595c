package com.jalsavia.android.nekoanime.ui.category

import com.jalsavia.android.nekoanime.data.model.AnimeCategory

object CategoryEntries {
    /**
     * AnimeCategory's entries, in declaration order.
     */
    val entries = AnimeCategory.entries
}
