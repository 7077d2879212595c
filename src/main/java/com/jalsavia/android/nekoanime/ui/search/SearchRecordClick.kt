package com.jalsavia.android.nekoanime.ui.search

import com.jalsavia.android.nekoanime.data.model.SearchRecord

/** A search-history chip's click: searches the record's word again. */
class SearchRecordClick(
    private val onClick: (Any?) -> Any?,
    private val record: SearchRecord
) : () -> Unit {
    override fun invoke() {
        onClick(record.value)
    }
}
