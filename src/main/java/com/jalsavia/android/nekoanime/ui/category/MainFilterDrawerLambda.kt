/*
 * Two click handlers with the same body forward a drawer category and option to onFilter only when
 * the filter map does not already hold that option for the category.
 */
package com.jalsavia.android.nekoanime.ui.category

import com.jalsavia.android.nekoanime.data.model.AnimeCategory

// Applies the option only when it is not already the selected one
class MainFilterDrawerLambda(
    val filter: Map<AnimeCategory, *>,
    val drawer: AnimeCategory,
    val option: Pair<String, String?>,
    val onFilter: (AnimeCategory, Pair<String, String?>) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // A missing key gives null, which never equals a non-null Pair, so a category with no
        // entry always gets the option.
        if (filter[drawer] != option) {
            onFilter(drawer, option)
        }
    }
}

/**
 * Same check and call as MainFilterDrawerLambda.
 */
class MainFilterDrawerLambda2(
    val filter: Map<AnimeCategory, *>,
    val drawer: AnimeCategory,
    val option: Pair<String, String?>,
    val onFilter: (AnimeCategory, Pair<String, String?>) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (filter[drawer] != option) {
            onFilter(drawer, option)
        }
    }
}
