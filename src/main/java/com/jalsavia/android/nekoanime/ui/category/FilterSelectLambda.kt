/*
 * Wraps a filter callback so that choosing an option first reports the category and option, then
 * hides the drawer.
 */
package com.jalsavia.android.nekoanime.ui.category

import com.jalsavia.android.nekoanime.data.model.AnimeCategory

class FilterSelectLambda(
    val onFilter: (AnimeCategory, Pair<String, String?>) -> Unit,
    val hideDrawer: () -> Unit
) : Function2<AnimeCategory, Pair<String, String?>, Unit> {
    override fun invoke(
        category: AnimeCategory,
        option: Pair<String, String?>
    ) {
        onFilter.invoke(category, option)
        // If onFilter throws, this line is never reached and the drawer stays open.
        hideDrawer.invoke()
    }
}
