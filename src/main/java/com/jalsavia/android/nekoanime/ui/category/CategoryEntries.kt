package com.jalsavia.android.nekoanime.ui.category

import com.jalsavia.android.nekoanime.data.model.AnimeCategory
import okio.Okio

object CategoryEntries {
    /**
     * Built from AnimeCategory.values(), so entries keep declaration order.
     */
    val entries = Okio.enumEntries(AnimeCategory.values())
}
